/*
 * Serves AppLovin interstitials only; the banner methods do nothing and hasBanner is false.
 * loadNextAd clears the current ad and asks the SDK for another, and AppLovinLoadListener stores
 * the result and sets adReady. showInterstitial builds a fresh dialog with display, video and
 * click listeners. The display and video listeners call loadNextAd when the ad ends.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinProvider extends AdProvider{
    /**
     * Set by AppLovinLoadListener.adReceived; null while a load is pending.
     */
    AppLovinAd ad = null;
    boolean adReady = false;

    public AppLovinProvider(Activity activity, String name)
    {
    	super(activity, name);
    	// Starts the first load, so isInterstitialReady turns true only after the SDK answers.
    	this.loadNextAd();
    }

    final void loadNextAd() {
        ad = null;
        adReady = false;
        Log.d("AdVender-AppLovin", "AppLovin initInterstitialAdView()");
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinLoadListener(this));
    }

    @Override
    public final boolean hasBanner() {return false;}

    @Override
    public final boolean isInterstitialReady() {
        return adReady;
    }

    @Override
    public final void showBanner() { }

    @Override
    public final void hideBanner() { }

    @Override
    public final void showInterstitial() {
        // Checks ad rather than adReady; the load listener sets both together and loadNextAd
        // clears both together.
        if (ad != null) {
            AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
            AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(sdk, activity);

            interstitialAd.setAdDisplayListener(new AppLovinDisplayListener(this));
            interstitialAd.setAdVideoPlaybackListener(new AppLovinVideoListener(this));
            interstitialAd.setAdClickListener(new AppLovinClickListener(this));

            // ad stays set after showing and is cleared only when a listener calls loadNextAd.
            interstitialAd.showAndRender(ad);
        }
    }
}
