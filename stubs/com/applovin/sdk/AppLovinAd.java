/* Stand-in for the AppLovin SDK's ad handle: a blank ad with no content. */
package com.applovin.sdk;

public interface AppLovinAd {
}
