/*
 * Hides the game-over scene, then its director, then shows level select, the same steps as
 * DeferredResetDone.
 */
package game.level;

final class ResetDirect implements Runnable
{
    final GameOverScene deferredParent;

    ResetDirect(GameOverScene deferredParent)
    {
        this.deferredParent = deferredParent;
    }
    
    public final void run() {
    	deferredParent.hide();
        deferredParent.director.hide();
        deferredParent.director.showLevelSelect();
    }
}
