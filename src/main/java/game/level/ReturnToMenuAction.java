/*
 * Posts ReturnToMenuDone to the update thread, which takes the pause scene to level select.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

final class ReturnToMenuAction implements Runnable
{
    final PauseScene returnParent;

    ReturnToMenuAction(PauseScene returnParent)
    {
        this.returnParent = returnParent;
    }
    
    public final void run() {
    	GameApp.instance.runOnUpdateThread(new ReturnToMenuDone(this));
    }
}
