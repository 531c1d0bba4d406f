package app.game2;

final class BackKeyRunnable implements Runnable
{
	final LevelSelectScene owner;

	BackKeyRunnable(final LevelSelectScene owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		// Leaves the level select screen and returns to the screen that opened it (the main menu).
		this.owner.showLevelSelect();
	}
}
