/*
 * Refreshes the LevelSelectScene held by its ReloadRunnable; ReloadRunnable posts it to the update
 * thread.
 */
package app.game2;

final class NestedReloadRunnable implements Runnable
{
	final ReloadRunnable owner;

	NestedReloadRunnable(final ReloadRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		this.owner.owner.refresh();
	}
}
