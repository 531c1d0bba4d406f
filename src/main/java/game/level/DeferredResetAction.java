/*
 * Posts DeferredResetDone to the update thread, which takes the game-over scene back to level
 * select.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

final class DeferredResetAction implements Runnable
{
    final GameOverScene deferredParent;

    DeferredResetAction(GameOverScene deferredParent)
    {
        this.deferredParent = deferredParent;
    }
    
    public final void run() {
    	GameApp.instance.runOnUpdateThread(new DeferredResetDone(this));
    }
}
