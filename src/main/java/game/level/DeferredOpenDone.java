/*
 * Update-thread step of the game-over restart: hides the scene, then calls restartLevel on the
 * director, which must be a LevelScreen or the cast throws ClassCastException.
 */
package game.level;

import app.game2.LevelScreen;

final class DeferredOpenDone implements Runnable
{
    final DeferredOpenAction deferredParent;

    DeferredOpenDone(DeferredOpenAction deferredParent)
    {
        this.deferredParent = deferredParent;
    }
    
    public final void run() {
    	deferredParent.deferredParent.hide();
        ((LevelScreen)deferredParent.deferredParent.director).restartLevel();
    }
}
