/*
 * Level select widget built from a sprite frame that keeps its LevelSelectScene owner. Each click
 * plays sound effect 2 and does nothing else.
 */
package app.game2;

import promo.Widget;
import texture.SpriteFrame;
import shop.SoundEffects;

final class MenuButton extends Widget
{
	final LevelSelectScene owner;

	MenuButton(final LevelSelectScene owner, final SpriteFrame spriteFrame)
	{
		super(spriteFrame);
		this.owner = owner;
	}

	@Override
	public final void onClick()
	{
		SoundEffects.instance.playSound(2);
	}
}
