/*
 * Runnable that DelayedLoader posts to the UI thread; it shows an ad through PurchaseManager only
 * when ads are enabled.
 */
package app.game2;

import shop.PurchaseManager;

final class AdRunnable implements Runnable
{
	final DelayedLoader owner;

	AdRunnable(final DelayedLoader owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		if (PurchaseManager.instance.isAdEnabled() == true)
		{
			PurchaseManager.instance.showAd();
		}
	}
}
