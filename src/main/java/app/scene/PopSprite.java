/*
 * Animated pop-in sprite bound to one marble. Each update recenters it over the marble and turns
 * it with the marble's tile, so it follows the marble as it moves.
 */
package app.scene;

import app.game.Marble;

import res.ClickSound;

import sprite.AnimatedSprite;

import texture.TiledFrame;

final class PopSprite extends AnimatedSprite
{
	final PopInLayer owner;
	
	PopSprite(PopInLayer layer, float x, float y, TiledFrame frame,
			ClickSound buffer, Marble marble)
	{
		super(0, 0, frame, buffer);
		owner = layer;
		target = marble;
	}
	
	// keeps the sprite centered on the marble and turned with it
	@Override
	protected final void onUpdate(float delta)
	{
		super.onUpdate(delta);
		
		setPosition(target.getX() + (target.getWidth() - getWidth()) / 2.0F, target.getY() + (target.getHeight() - getHeight()) / 2.0F);
        setRotation(target.getTile().angle - 90F);
	}
	
	private final Marble target;
}
