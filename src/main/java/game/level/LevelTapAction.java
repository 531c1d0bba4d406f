/*
 * Level-skip handler for parent.selectedIndex. With no stored score, skipping costs 50 coins: a
 * score of -1, 0, 0 is inserted and the coins deducted, then a toast, an analytics event and a
 * coin-rank request follow before SkipDoneAction is posted. Too few coins posts SkipFailedAction
 * instead. A level that already has a score gets a toast and PassedLevelAction.
 */
package game.level;

import android.widget.Toast;

import com.valberia.marbleblast2.GameApp;
import com.mobclick.android.MobclickAgent;

import app.game2.LevelSelectScene;
import coins.CoinStore;
import data.ResourceLoader;
import shop.PurchaseManager;

final class LevelTapAction implements Runnable
{
	final PauseResumeTask levelTapParent;
	
    LevelTapAction(PauseResumeTask levelTapParent)
    {
        this.levelTapParent = levelTapParent;
    }

    public final void run()
    {
		ResourceLoader loader = GameApp.instance.getLoader();
		if (loader.findScore(levelTapParent.parent.selectedIndex) == null)
		{
			CoinStore coinStore = PurchaseManager.instance.getCoinStore();

			// Exactly 50 coins is enough and leaves 0.
			if (coinStore.coins >= 50)
			{
				loader.insertScore(levelTapParent.parent.selectedIndex, -1, 0, 0);
				coinStore.addCoins(-50);
				Toast.makeText(GameApp.instance, 
						String.format("Level %d skipped!", levelTapParent.parent.selectedIndex), Toast.LENGTH_LONG).show();
				MobclickAgent.onEvent(GameApp.instance, "skipped_level", "level_" + levelTapParent.parent.selectedIndex);
				
				LevelSelectScene.instance.requestCoinRank();
				GameApp.instance.runOnUpdateThread(new SkipDoneAction(this));
			} else {
				GameApp.instance.runOnUpdateThread(new SkipFailedAction(this));
			}
		} else {
			Toast.makeText(GameApp.instance,
				String.format("You have passed the level %d!", levelTapParent.parent.selectedIndex), Toast.LENGTH_LONG).show();
			GameApp.instance.runOnUpdateThread(new PassedLevelAction(this));
		}
    }
}
