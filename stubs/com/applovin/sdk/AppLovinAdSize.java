/* Stand-in for the AppLovin SDK's ad size: only the interstitial size exists. */
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
