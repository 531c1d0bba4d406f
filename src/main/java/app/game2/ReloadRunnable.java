/*
 * Moves a LevelSelectScene refresh onto the update thread by posting a NestedReloadRunnable there.
 */
package app.game2;

import com.valberia.marbleblast2.GameApp;

final class ReloadRunnable implements Runnable
{
	final LevelSelectScene owner;

	ReloadRunnable(final LevelSelectScene owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		GameApp.instance.runOnUpdateThread(new NestedReloadRunnable(this));
	}
}
