/*
 * Puts an AdMob smart banner and an interstitial behind the AdProvider interface. The constructor
 * finds two layout containers in the activity, creates both ads and starts their first loads. The
 * listeners then set bannerLoaded and interstitialLoaded, which hasBanner and isInterstitialReady
 * report. The activity's content view must already contain both layout ids, since findViewById
 * returns null otherwise.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.ezjoymetwork.crazyzumalegend.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public final class AdMobProvider extends AdProvider {

    private AdView bannerView = null;
    /**
     * Package-private so that AdMobInterstitialListener and AdMobReloadTask can reload it.
     */
    InterstitialAd interstitial = null;
    private ViewGroup topLayout = null;
    private ViewGroup bottomLayout = null;
    /**
     * Written by the two listeners and read by hasBanner and isInterstitialReady.
     */
    boolean bannerLoaded = false;
    boolean interstitialLoaded = false;

    public AdMobProvider(Activity activity, String name, String bannerId, String interstitialId) {
        super(activity, name);

        topLayout = (ViewGroup) this.activity.findViewById(R.id.ad_layout_top);
        bottomLayout = (ViewGroup) this.activity.findViewById(R.id.ad_layout_bottom);

        bannerView = new AdView(this.activity);
        bannerView.setAdUnitId(bannerId);
        bannerView.setAdSize(AdSize.SMART_BANNER);
        bannerView.setAdListener(new AdMobBannerListener(this));
        bannerView.loadAd(new AdRequest.Builder().build());

        Log.d("AdVender-Admob", "initInterstitialAdView");
        interstitial = new InterstitialAd(this.activity);
        interstitial.setAdUnitId(interstitialId);
        interstitial.setAdListener(new AdMobInterstitialListener(this));
        interstitial.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public final boolean hasBanner() {
        return bannerLoaded;
    }

    @Override
    public final boolean isInterstitialReady() {
        return interstitialLoaded;
    }

    @Override
    public final void showBanner() {
        // Detaching first keeps addView from throwing when the view already has a parent.
        hideBanner();

        bottomLayout.addView(bannerView);
    }

    @Override
    public final void hideBanner() {
        // Removes from both containers because either one may hold the view; removeView on a
        // container that lacks it changes nothing.
        if (bannerView.getParent() != null) {
            topLayout.removeView(bannerView);
            bottomLayout.removeView(bannerView);
        }
    }

    @Override
    public final void showInterstitial() {
        // Checks the SDK's own loaded state rather than interstitialLoaded, so a call made before
        // loading finishes shows nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
            Log.d("AdVender-Admob", "mInterstitialAD.show()");
        }
    }
}
