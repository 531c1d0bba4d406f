/*
 * Restart button handler; posts RestartDone to the update thread rather than restarting here.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

final class RestartTapAction implements Runnable
{
    final LevelScene levelScene;

    RestartTapAction(LevelScene levelScene)
    {
        this.levelScene = levelScene;
    }
    
	public final void run() {
    	GameApp.instance.runOnUpdateThread(new RestartDone(this));
    }
}
