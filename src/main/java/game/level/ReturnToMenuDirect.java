package game.level;

final class ReturnToMenuDirect implements Runnable {
    final PauseScene returnParent;

    ReturnToMenuDirect(PauseScene returnParent) {
        this.returnParent = returnParent;
    }

    /**
     * Only hides the pause scene. No scene switch follows.
     */
    @Override
    public final void run() {
        // Back-key path of PauseScene. It runs on the update thread, and hide() does nothing
        // unless the scene is shown; hide() already tells the director through onHide().
    	returnParent.hide();
    }
}
