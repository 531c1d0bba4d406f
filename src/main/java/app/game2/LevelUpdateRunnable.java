/*
 * Runnable that asks its LevelSelectScene to refresh.
 */
package app.game2;

final class LevelUpdateRunnable implements Runnable
{
	final LevelSelectScene owner;

	LevelUpdateRunnable(final LevelSelectScene owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		this.owner.refresh();
	}
}
