/*
 * Initializes the InMobi SDK and one interstitial in the constructor, then serves only
 * interstitials; the banner calls do nothing. InMobiListener keeps interstitialReady up to date.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMInterstitial;

public final class InMobiProvider extends AdProvider
{
	IMInterstitial interstitial = null;
	boolean interstitialReady = false;

	public InMobiProvider(Activity activity, String name, String accountId)
	{
		super(activity, name);

		// The same accountId is used to initialize the SDK and to create the interstitial.
		InMobi.initialize(activity, accountId);
		InMobi.setLogLevel(InMobi.LOG_LEVEL.DEBUG);

		interstitial = null;
		interstitialReady = false;

		Log.d("AdVender-Inmobi", "Inmobi initInterstitialAdView()");

		interstitial = new IMInterstitial(this.activity, accountId);
		interstitial.setIMInterstitialListener(new InMobiListener(this));
		interstitial.loadInterstitial();
	}

	@Override
	public final boolean hasBanner()
	{
		return false;
	}

	@Override
	public final boolean isInterstitialReady()
	{
		return interstitialReady;
	}

	@Override
	public final void showBanner()
	{

	}

	@Override
	public final void hideBanner()
	{

	}

	@Override
	public final void showInterstitial()
	{
		// Shows whenever the interstitial exists and does not check interstitialReady; AdManager
		// checks isInterstitialReady before it calls.
		if (interstitial != null)
		{
			interstitial.show();
		}
	}

}
