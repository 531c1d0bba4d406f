/* Stand-in for the AppLovin SDK's interstitial factory: showing a (blank) ad reports it
   displayed and then hidden, after a post to the main Looper. No video plays and nothing is
   clicked. */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * Each create returns a new dialog that renders nothing, ignoring sdk and context.
 */
public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new Dialog();
    }

    private static final class Dialog implements AppLovinInterstitialAdDialog {
        private AppLovinAdDisplayListener displayListener;
        private AppLovinAdVideoPlaybackListener videoListener;
        private AppLovinAdClickListener clickListener;

        @Override
        public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
            displayListener = listener;
        }

        @Override
        public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
            videoListener = listener;
        }

        @Override
        public void setAdClickListener(AppLovinAdClickListener listener) {
            clickListener = listener;
        }

        /**
         * Displayed and hidden fire together after one main-Looper post; the SDK reports hidden
         * when the ad closes.
         */
        @Override
        public void showAndRender(final AppLovinAd ad) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AppLovinAdDisplayListener listener = displayListener;
                    if (listener != null) {
                        listener.adDisplayed(ad);
                        listener.adHidden(ad);
                    }
                }
            });
        }
    }
}
