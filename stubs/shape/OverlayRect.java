/* Stand-in for the 2D engine's rectangle: an untextured, coloured shape (nothing drawn). */
package shape;

import entity.Body;
import res.ClickSound;

public class OverlayRect extends Body {

    public OverlayRect(float x, float y, float width, float height, ClickSound vertexBuffer) {
        super(x, y, width, height, vertexBuffer);
    }
}
