package app.game2;

import promo.Widget;
import region.SpriteFrame;
import shop.SoundEffects;

final class BackButton extends Widget
{
	final MainMenuScreen owner;

	BackButton(final MainMenuScreen owner, final SpriteFrame btnLibraryEntry)
	{
		this.owner = owner;
		super(btnLibraryEntry);
	}

	@Override
	public final void onClick()
	{
		// A click only plays sound 2.
		SoundEffects.instance.playSound(2);
	}
}
