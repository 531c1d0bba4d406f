/*
 * Shows the level select scene; the main menu's play button runs it.
 */
package app.game2;

final class ShowOptionsRunnable implements Runnable
{
	final MainMenuScreen owner;

	ShowOptionsRunnable(final MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		this.owner.levelSelect.show();
	}
}
