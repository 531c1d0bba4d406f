/*
 * Shows a one-shot animated banner centered over a marble. A DelayedCallback fires
 * BannerClickHandler after 0.5, which posts onComplete. The layer adds no behavior of its own per
 * tick or draw.
 */
package app.scene;

import action.DelayedCallback;

import app.game.Marble;

import javax.microedition.khronos.opengles.GL10;

import layer.BaseLayer;

import render.Camera;

import shop.AssetManager;

import sprite.AnimatedSprite;

public final class BannerLayer
    extends BaseLayer
{
    /**
     * Set by the caller after construction. Null means the finish is ignored.
     */
    public Runnable onComplete;

    public BannerLayer(Marble marble)
    {        
		super(0, 0);
		onComplete = null;
		
		AnimatedSprite sprite = new AnimatedSprite(0, 0, AssetManager.instance.getTiledRegion(210), 
				AssetManager.instance.getBuffer(AssetManager.instance.getTiledRegion(210).getTileWidth(), AssetManager.instance.getTiledRegion(210).getTileHeight()));		
		sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprite.addAction(new DelayedCallback(0.5F, new BannerClickHandler(this)));
		// Centers the sprite over the marble: a 40-wide sprite on a 60-wide marble at x 100 sits
		// at x 110.
		sprite.setPosition(marble.getX() + (marble.getWidth() - sprite.getWidth()) / 2.0F, marble.getY() + (marble.getHeight() - sprite.getHeight()) / 2.0F);
		// Each frame lasts 500 divided by the tile count, so the whole run takes about 500. For
		// example, 3 tiles give 166 each.
		sprite.animate((int)(500f / sprite.getTiledFrame().tileCount), false);
		
        attachChild(sprite);
    }

    @Override
    protected final void tick(float delta)
    {
    }

    @Override
    protected final void drawExtra(GL10 gl10, Camera camera)
    {
    }
}
