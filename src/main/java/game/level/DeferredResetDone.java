/*
 * Update-thread step that hides the game-over scene, then its director, then shows level select;
 * ResetDirect runs the same three steps.
 */
package game.level;

final class DeferredResetDone implements Runnable
{
    final DeferredResetAction deferredParent;

    DeferredResetDone(DeferredResetAction deferredParent)
    {
        this.deferredParent = deferredParent;
    }
    
    public final void run() {
    	deferredParent.deferredParent.hide();
        deferredParent.deferredParent.director.hide();
        deferredParent.deferredParent.director.showLevelSelect();
    }
}
