/*
 * Handler for resumeButton; posts ResumeDone to the update thread, where the next level is loaded.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

final class ResumeTapAction implements Runnable
{
	final LevelScene levelScene;

	ResumeTapAction(LevelScene levelScene)
	{
		this.levelScene = levelScene;
	}
	
	public final void run() {
    	GameApp.instance.runOnUpdateThread(new ResumeDone(this));
    }
}
