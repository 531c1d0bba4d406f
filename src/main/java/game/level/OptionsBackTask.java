/*
 * Back-key path of OptionsScene. It hides the scene, then calls its director's onSceneHide().
 */
package game.level;

final class OptionsBackTask implements Runnable {
    final OptionsScene parent;

    OptionsBackTask(OptionsScene scene) {
        this.parent = scene;
    }

    @Override
    public void run() {
        parent.hide();
        parent.director.onSceneHide();
    }
}
