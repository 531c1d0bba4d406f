/*
 * Toggles the options scene of the level screen that owns the pressed resume button.
 */
package app.game2;

final class ResumeTask implements Runnable {
    final ResumeButtonListener owner;

    ResumeTask(ResumeButtonListener resumebuttonlistener) {
        owner = resumebuttonlistener;
    }

    public final void run() {
        owner.owner.optionsScene.toggle();
    }
}
