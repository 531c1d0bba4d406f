/*
 * Resume-button path on the update thread. It hides the options scene, then calls its director's
 * onSceneHide().
 */
package game.level;

final class OptionsSoundDoneTask implements Runnable {
    final OptionsSoundTask parent;

    OptionsSoundDoneTask(OptionsSoundTask task) {
        this.parent = task;
    }

    @Override
    public void run() {
        parent.parent.hide();
        parent.parent.director.onSceneHide();
    }
}
