/*
 * Action of the options resume button; it posts an OptionsSoundDoneTask to the update thread.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

final class OptionsSoundTask implements Runnable {
    final OptionsScene parent;

    OptionsSoundTask(OptionsScene scene) {
        this.parent = scene;
    }

    @Override
    public void run() {
        GameApp.instance
                .runOnUpdateThread(new OptionsSoundDoneTask(this));
    }
}
