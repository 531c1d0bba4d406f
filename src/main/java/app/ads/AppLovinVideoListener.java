/*
 * Video playback listener for AppLovin interstitials.
 */
package app.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

final class AppLovinVideoListener implements AppLovinAdVideoPlaybackListener
{
  final AppLovinProvider owner;

  AppLovinVideoListener(AppLovinProvider owner)
  {
    this.owner = owner;
  }

  @Override
  public final void videoPlaybackBegan(AppLovinAd ad)
  {
  }

  @Override
  public final void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched)
  {
    // Loads the next ad when playback ends, whether or not the video was fully watched.
    this.owner.loadNextAd();
  }
}
