/*
 * A sprite that carries a second sprite, shadow, drawn from the same frame with its own buffer.
 * Update and draw calls are forwarded to the shadow, so the pair moves in time and the shadow
 * always renders beneath.
 */
package app.scene;

import javax.microedition.khronos.opengles.GL10;

import render.Camera;

import shop.AssetManager;

import sprite.ActionSequence;

import texture.SpriteFrame;

public final class ShadowSprite extends ActionSequence
{
    /**
     * Public so callers can place and tint the shadow on its own. It starts at (0, 0), not at the
     * main sprite's position.
     */
    public final ActionSequence shadow;

    public ShadowSprite(float x, float y, SpriteFrame frame)
    {
        super(x, y, frame, AssetManager.instance.getBuffer(frame.getWidth(), frame.getHeight()));
        shadow = new ActionSequence(0, 0, frame, AssetManager.instance.getBuffer(frame.getWidth(), frame.getHeight()));
        super.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        shadow.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    protected final void onUpdate(float delta)
    {
        super.onUpdate(delta);
        // The shadow is not attached as a child, so it advances only through this call.
        shadow.update(delta);
    }

    @Override
    protected final void onDraw(GL10 gl, Camera camera)
    {
    	// the shadow is drawn first so it lies beneath
    	shadow.draw(gl, camera);
    	super.onDraw(gl, camera);
    }
}
