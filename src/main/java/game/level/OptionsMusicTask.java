/*
 * Action of the options restart button; it posts an OptionsMusicDoneTask to the update thread.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

final class OptionsMusicTask implements Runnable {
    final OptionsScene parent;

    OptionsMusicTask(OptionsScene scene) {
        this.parent = scene;
    }

    @Override
    public void run() {
        GameApp.instance
                .runOnUpdateThread(new OptionsMusicDoneTask(this));
    }
}
