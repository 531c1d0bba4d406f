/* Stand-in for the AppLovin SDK's ad service: each load yields a blank ad, delivered to the
   listener after a post to the main Looper. Only a test's own call to setNextLoadFails(true)
   makes the next load report a failure instead. */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public final class AppLovinAdService {
    /** The error code a failed load reports (no ad to fill). */
    public static final int NO_FILL = 204;

    private static boolean nextLoadFails = false;

    /** Test hook: the next load fails (true) or yields an ad (false). */
    public static synchronized void setNextLoadFails(boolean fails) {
        nextLoadFails = fails;
    }

    private static synchronized boolean takeNextLoadFails() {
        boolean fails = nextLoadFails;
        nextLoadFails = false;
        return fails;
    }

    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        final boolean fails = takeNextLoadFails();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (fails) listener.failedToReceiveAd(NO_FILL);
                else listener.adReceived(new AppLovinAd() { });
            }
        });
    }
}
