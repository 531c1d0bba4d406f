/*
 * Handles a passed level by running the screen's completion step, then records a level_pass
 * analytics event tagged "level-" plus the level number.
 */
package app.game2;

import com.valberia.marbleblast2.GameApp;
import com.mobclick.android.MobclickAgent;

final class LevelPassTask implements Runnable {
    final LevelScreen owner;

    LevelPassTask(LevelScreen levelscreen) {
        owner = levelscreen;
    }

    public final void run() {
        LevelScreen.onLevelComplete(owner);
        MobclickAgent.onEvent(GameApp.instance, "level_pass",
                "level-" + owner.levelNumber);
    }
}
