/* Stand-in for the 2D engine's sprite (a textured quad); keeps its region and size, draws nothing. */
package sprite;

import entity.Body;
import res.ClickSound;
import texture.SpriteFrame;

public class ActionSequence extends Body {

    protected final SpriteFrame region;

    public ActionSequence(float x, float y, SpriteFrame region) {
        this(x, y, region, null);
    }

    public ActionSequence(float x, float y, SpriteFrame region, ClickSound vertexBuffer) {
        this(x, y, region.getWidth(), region.getHeight(), region, vertexBuffer);
    }

    public ActionSequence(float x, float y, float width, float height, SpriteFrame region, ClickSound vertexBuffer) {
        super(x, y, width, height, vertexBuffer);
        this.region = region;
    }

    /** For sprites whose region is not a plain one (tiled sprites). */
    protected ActionSequence(float x, float y, float width, float height, ClickSound vertexBuffer) {
        this(x, y, width, height, null, vertexBuffer);
    }
}
