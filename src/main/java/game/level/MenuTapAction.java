/*
 * Menu button handler; it only posts MenuDone to the update thread.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

final class MenuTapAction implements Runnable
{
    final LevelScene levelScene;

    MenuTapAction(LevelScene levelScene)
    {
        this.levelScene = levelScene;
    }
    
	public final void run() {
    	GameApp.instance.runOnUpdateThread(new MenuDone(this));
    }
}
