/*
 * Hides the MenuScene held by the parent SettingsOpenTask, then calls its director's
 * onSceneHide().
 */
package game.level;

final class SettingsCloseTask implements Runnable {
    final SettingsOpenTask parent;

    SettingsCloseTask(SettingsOpenTask task) {
        this.parent = task;
    }

    @Override
    public void run() {
        parent.menu.hide();
        parent.menu.director.onSceneHide();
    }
}
