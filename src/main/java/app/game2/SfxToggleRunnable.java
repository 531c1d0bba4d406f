/*
 * Flips sound effects on or off, then sets the menu's sound toggle to 0 if sound is now on and to
 * 1 if it is off.
 */
package app.game2;

import shop.SoundEffects;

final class SfxToggleRunnable implements Runnable
{
	final MainMenuScreen owner;

	SfxToggleRunnable(final MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		SoundEffects.instance.toggleSound();
		this.owner.sfxToggle.setState(SoundEffects.instance.soundEnabled ? 0 : 1);
	}
}
