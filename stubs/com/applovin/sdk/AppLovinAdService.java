/* Stand-in for the AppLovin SDK's ad service: each load yields a blank ad, delivered to the
   listener after a post to the main Looper. */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public final class AppLovinAdService {
    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.adReceived(new AppLovinAd() { });
            }
        });
    }
}
