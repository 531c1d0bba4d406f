/*
 * The first rate press marks the coin store as rated and refreshes the level select coin display.
 * Every press opens the game's store page.
 */
package app.game2;

import coins.CoinStore;
import shop.PurchaseManager;
import util.RateLink;

final class RateAppRunnable implements Runnable
{
	final MainMenuScreen owner;

	RateAppRunnable(final MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		final CoinStore coinStorage = PurchaseManager.instance.getCoinStore();
		
		if (coinStorage.rated == false)
		{
			coinStorage.markRated();
			LevelSelectScene.instance.updateCoinDisplay();
		}

		RateLink.open("market://details?id=com.example.marblegame");
	}
}
