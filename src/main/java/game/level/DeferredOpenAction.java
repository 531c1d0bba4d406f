/*
 * Posts DeferredOpenDone to the update thread, where the game-over scene is hidden and the level
 * restarted.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

final class DeferredOpenAction implements Runnable
{
    final GameOverScene deferredParent;

    DeferredOpenAction(GameOverScene deferredParent)
    {
        this.deferredParent = deferredParent;
    }
    
    public final void run() {
    	GameApp.instance.runOnUpdateThread(new DeferredOpenDone(this));
    }
}
