/*
 * Hides the MenuScene held by the parent ExitOpenTask, then calls its director's onSceneHide().
 */
package game.level;

final class ExitCloseTask implements Runnable {
    final ExitOpenTask parent;

    ExitCloseTask(ExitOpenTask task) {
        this.parent = task;
    }

    @Override
    public void run() {
        parent.menu.hide();
        parent.menu.director.onSceneHide();
    }
}
