/*
 * Action of the pause scene's skip button; it posts a LevelTapAction built from this task to the
 * UI thread.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

final class PauseResumeTask implements Runnable {
    final PauseScene parent;

    PauseResumeTask(PauseScene scene) {
        this.parent = scene;
    }

    @Override
    public void run() {
        GameApp.instance
                .runOnUiThread(new LevelTapAction(this));
    }
}
