/* Stand-in for the InMobi SDK's interstitial: a load yields a blank ad after a post to the main
   Looper and reports it loaded; show reports the screen shown and then dismissed. */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class IMInterstitial {
    private IMInterstitialListener listener;
    private volatile boolean ready;

    public IMInterstitial(Activity activity, String appId) {
    }

    public void setIMInterstitialListener(IMInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                IMInterstitialListener l = listener;
                if (l != null) l.onInterstitialLoaded(IMInterstitial.this);
            }
        });
    }

    /** Does nothing unless an ad is loaded; a shown ad is used up. */
    public void show() {
        if (!ready) return;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IMInterstitialListener l = listener;
                if (l != null) {
                    l.onShowInterstitialScreen(IMInterstitial.this);
                    l.onDismissInterstitialScreen(IMInterstitial.this);
                }
            }
        });
    }
}
