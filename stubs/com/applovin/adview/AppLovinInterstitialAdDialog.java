/* Stand-in for the AppLovin SDK's interstitial dialog. */
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * Its stub implementation never calls video or click listeners.
 */
public interface AppLovinInterstitialAdDialog {
    void setAdDisplayListener(AppLovinAdDisplayListener listener);

    void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener);

    void setAdClickListener(AppLovinAdClickListener listener);

    void showAndRender(AppLovinAd ad);
}
