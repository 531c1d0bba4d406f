/*
 * Click listener attached to each shown AppLovin interstitial; clicks are ignored, and it only
 * keeps its provider.
 */
package app.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

final class AppLovinClickListener implements AppLovinAdClickListener
{
  final AppLovinProvider owner;

  AppLovinClickListener(AppLovinProvider owner)
  {
    this.owner = owner;
  }

  @Override
  public final void adClicked(AppLovinAd ad)
  {
  }
}
