/*
 * Restart path on the update thread. It hides the options scene, then casts its director to
 * LevelScreen, which must hold, and calls restartLevel().
 */
package game.level;

import app.game2.LevelScreen;

final class OptionsMusicDoneTask implements Runnable {
    final OptionsMusicTask parent;

    OptionsMusicDoneTask(OptionsMusicTask task) {
        this.parent = task;
    }

    @Override
    public void run() {
        parent.parent.hide();
        ((LevelScreen) parent.parent.director).restartLevel();
    }
}
