/* Stand-in for the InMobi SDK's interstitial callback. */
package com.inmobi.monetization;

import java.util.Map;

/**
 * IMInterstitial here calls only the loaded, show and dismiss callbacks.
 */
public interface IMInterstitialListener {
    void onDismissInterstitialScreen(IMInterstitial interstitial);

    void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode);

    void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params);

    void onInterstitialLoaded(IMInterstitial interstitial);

    void onLeaveApplication(IMInterstitial interstitial);

    void onShowInterstitialScreen(IMInterstitial interstitial);
}
