/* Stand-in for the 2D engine-side sprite button: a sprite touch area that can be disabled. */
package ui;

import res.ClickSound;
import sprite.ActionSequence;
import texture.SpriteFrame;

public class SpriteButton extends ActionSequence {

    /** A disabled button takes no touches. */
    public boolean enabled = true;

    public SpriteButton(float x, float y, SpriteFrame region) {
        super(x, y, region);
    }

    public SpriteButton(float x, float y, SpriteFrame region, ClickSound vertexBuffer) {
        super(x, y, region, vertexBuffer);
    }

    @Override
    public boolean contains(float x, float y) {
        return enabled && super.contains(x, y);
    }
}
