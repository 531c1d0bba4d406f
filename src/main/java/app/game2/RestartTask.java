/*
 * Toggles the pause scene of the level screen that owns the pressed restart button.
 */
package app.game2;

final class RestartTask implements Runnable {
    final RestartButtonListener owner;

    RestartTask(RestartButtonListener restartbuttonlistener) {
        owner = restartbuttonlistener;
    }

    public final void run() {
        owner.owner.pauseScene.toggle();
    }
}
