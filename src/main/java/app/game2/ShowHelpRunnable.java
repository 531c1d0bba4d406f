/*
 * Shows the main menu's help panel.
 */
package app.game2;

final class ShowHelpRunnable implements Runnable
{
	final MainMenuScreen owner;

	ShowHelpRunnable(final MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		this.owner.helpPanel.show();
	}
}
