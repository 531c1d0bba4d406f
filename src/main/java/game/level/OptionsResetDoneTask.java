/*
 * Menu-button path on the update thread. It hides the options scene, then calls the director's
 * onSceneShow() and showLevelSelect().
 */
package game.level;

final class OptionsResetDoneTask implements Runnable {
    final OptionsResetTask parent;

    OptionsResetDoneTask(OptionsResetTask task) {
        this.parent = task;
    }

    @Override
    public void run() {
        parent.parent.hide();
        parent.parent.director.onSceneShow();
        parent.parent.director.showLevelSelect();
    }
}
