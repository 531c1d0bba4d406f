/* Stand-in for the 2D engine's sprite background: the given sprite drawn behind a scene's layers. */
package background;

import javax.microedition.khronos.opengles.GL10;

import render.Camera;
import sprite.ActionSequence;

public class SpriteTint extends ColorTint {

    private final ActionSequence sprite;

    public SpriteTint(ActionSequence sprite) {
        super(0f, 0f, 0f);
        this.sprite = sprite;
    }

    @Override
    public void draw(GL10 gl, Camera camera) {
        sprite.draw(gl, camera);
    }
}
