/* Stand-in for the AppLovin SDK's video playback callback (a blank ad plays no video). */
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
