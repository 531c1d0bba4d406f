/*
 * Action of the options menu button; it defers the work by posting an OptionsResetDoneTask to the
 * update thread.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

final class OptionsResetTask implements Runnable {
    final OptionsScene parent;

    OptionsResetTask(OptionsScene scene) {
        this.parent = scene;
    }

    @Override
    public void run() {
        GameApp.instance
                .runOnUpdateThread(new OptionsResetDoneTask(this));
    }
}
