package ui;

import sprite.TiledSprite;
import texture.TiledFrame;

/**
 * One result star (or the halo behind it): a tiled sprite whose tile 0 is the earned star and
 * tile 1 the empty one.
 */
public final class StarSprite extends TiledSprite
{
	public StarSprite(final float x, final float y, final TiledFrame frame)
	{
		super(x, y, frame);
	}
}
