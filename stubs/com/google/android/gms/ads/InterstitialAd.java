/* Stand-in for the AdMob SDK's interstitial: a load yields a blank ad after a post to the main
   Looper and reports it loaded; show reports it opened and then closed. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private volatile boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                AdListener listener = adListener;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A shown ad is used up: isLoaded is false until the next load completes. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        });
    }
}
