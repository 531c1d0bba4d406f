/*
 * Opens the main menu's splash overlay and passes the menu screen to it.
 */
package app.game2;

final class OptionsRunnable implements Runnable
{
	final MainMenuScreen owner;

	OptionsRunnable(final MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		this.owner.splashOverlay.open(this.owner);
	}
}
