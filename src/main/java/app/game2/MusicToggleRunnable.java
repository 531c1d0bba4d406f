/*
 * Flips music on or off, then sets the menu's music toggle to state 0 if music is now on and to 1
 * if it is off.
 */
package app.game2;

import shop.SoundEffects;

final class MusicToggleRunnable implements Runnable
{
	final MainMenuScreen owner;

	MusicToggleRunnable(final MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		SoundEffects.instance.toggleMusic();
		this.owner.musicToggle.setState(SoundEffects.instance.musicEnabled ? 0 : 1);
	}
}
