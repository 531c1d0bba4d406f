package app.ads;

import android.app.Activity;

/**
 * One ad network. AdManager keeps providers in priority order and asks each whether it has a
 * banner or a ready interstitial.
 */
public abstract class AdProvider {
    protected final Activity activity;
    final String name;

    public AdProvider(Activity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public abstract boolean hasBanner();

    public abstract boolean isInterstitialReady();

    public abstract void showBanner();

    public abstract void hideBanner();

    public abstract void showInterstitial();
}
