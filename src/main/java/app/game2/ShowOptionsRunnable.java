package app.game2;

final class ShowOptionsRunnable implements Runnable
{
	final MainMenuScreen owner;

	ShowOptionsRunnable(final MainMenuScreen ownerA)
	{
		this.owner = ownerA;
	}

	@Override
	public final void run()
	{
		// The play button opens the level list.
		this.owner.levelScreen.show();
	}
}
