/*
 * Handles a failed level: toggles the game-over scene, runs the screen's coin and login updates,
 * then records a level_fail analytics event tagged like "level-3".
 */
package app.game2;

import com.valberia.marbleblast2.GameApp;
import com.mobclick.android.MobclickAgent;

final class LevelFailTask implements Runnable {
    final LevelScreen owner;

    LevelFailTask(LevelScreen levelscreen) {
        owner = levelscreen;
    }

    public final void run() {
        owner.gameOverScene.toggle();
        LevelScreen.onCoinsChanged(owner);
        LevelScreen.checkLogin(owner);
        MobclickAgent.onEvent(GameApp.instance, "level_fail",
                "level-" + owner.levelNumber);
    }
}
