package game.level;

final class ReturnToMenuDirect implements Runnable
{
    final PauseScene returnParent;

    ReturnToMenuDirect(PauseScene returnParent)
    {
        this.returnParent = returnParent;
    }
    
    /**
     * Only hides the pause scene. No scene switch follows.
     */
    public final void run() {
    	returnParent.hide();
    }
}
