/*
 * Runs when a skip lacks coins: hides the level-tap parent scene, then calls showCoins on the
 * current LevelScreen's gameScreen.
 */
package game.level;

import app.game2.LevelScreen;

final class SkipFailedAction implements Runnable
{
    final LevelTapAction skipParent;

    SkipFailedAction(LevelTapAction skipParent)
    {
        this.skipParent = skipParent;
    }

    public final void run()
    {
    	skipParent.levelTapParent.parent.hide();
        LevelScreen.current.gameScreen.showCoins();
    }
}
