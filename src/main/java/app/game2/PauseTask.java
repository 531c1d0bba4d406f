/*
 * Toggles the level screen's options scene when run as a posted task.
 */
package app.game2;

final class PauseTask implements Runnable {
    final LevelScreen owner;

    PauseTask(LevelScreen levelscreen) {
        owner = levelscreen;
    }

    public final void run() {
        owner.optionsScene.toggle();
    }
}
