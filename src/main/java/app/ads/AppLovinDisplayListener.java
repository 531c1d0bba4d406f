/*
 * Watches a shown AppLovin interstitial; once it is hidden, asks the provider to load the next ad,
 * which first clears the current one.
 */
package app.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

final class AppLovinDisplayListener implements AppLovinAdDisplayListener
{
  final AppLovinProvider owner;

  AppLovinDisplayListener(AppLovinProvider owner)
  {
    this.owner = owner;
  }

  @Override
  public final void adDisplayed(AppLovinAd ad)
  {
  }

  @Override
  public final void adHidden(AppLovinAd appLovinAd)
  {
    this.owner.loadNextAd();
  }
}
