/* Stand-in for the AppLovin SDK's ad click callback (a blank ad is never clicked). */
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
