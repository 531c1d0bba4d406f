package game.level;

final class ReturnToMenuDirect implements Runnable {
    final PauseScene returnParent;

    ReturnToMenuDirect(PauseScene scene) {
        this.returnParent = scene;
    }

    @Override
    public void run() {
        // Back-key path of PauseScene. It runs on the update thread, and hide() does nothing
        // unless the scene is shown.
        returnParent.hide();
        returnParent.director.onSceneHide();
    }
}
