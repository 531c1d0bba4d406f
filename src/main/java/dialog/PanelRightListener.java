package dialog;

import app.game2.LevelSelectScene;
import coins.CoinStore;
import shop.PurchaseManager;
import util.RateLink;

/**
 * The rate panel's "rate" button: as the main menu's rate button, the first time it marks the
 * game rated (with its coin reward); then it opens the store page and closes the panel.
 */
public final class PanelRightListener implements Runnable
{
	final PausePanel panel;

	public PanelRightListener(final PausePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void run()
	{
		final CoinStore coinStore = PurchaseManager.instance.getCoinStore();
		if (coinStore.rated == false)
		{
			coinStore.markRated();
			LevelSelectScene.instance.updateCoinDisplay();
		}

		RateLink.open("market://details?id=com.example.marblegame");
		this.panel.close();
	}
}
