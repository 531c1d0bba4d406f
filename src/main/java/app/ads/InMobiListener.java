/*
 * Relays InMobi interstitial events to InMobiProvider. A completed load sets interstitialReady,
 * and dismissal clears it and starts the next load.
 */
package app.ads;

import android.util.Log;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

final class InMobiListener implements IMInterstitialListener
{
  final InMobiProvider owner;

  InMobiListener(InMobiProvider owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onDismissInterstitialScreen(IMInterstitial interstitial)
  {
    // Cleared before reloading so that isInterstitialReady stays false until onInterstitialLoaded
    // fires again.
    this.owner.interstitialReady = false;

    this.owner.interstitial.loadInterstitial();
  }

  @Override
  public final void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode)
  {
    // Only logs: interstitialReady keeps its value and no reload is scheduled, unlike the AdMob
    // and AppLovin load-failure paths.
    Log.d("AdVender-Inmobi", "Inmobi onInterstitialFailed() ErrorCode:" + errorCode.toString());
  }

  @Override
  public final void onInterstitialInteraction(IMInterstitial interstitial, Map params)
  {
  }

  @Override
  public final void onInterstitialLoaded(IMInterstitial interstitial)
  {
    // This is the only place the flag turns true, and AdManager.showInterstitial reads it through
    // isInterstitialReady.
    this.owner.interstitialReady = true;

    Log.d("AdVender-Inmobi", "Inmobi onInterstitialLoaded()");
  }

  @Override
  public final void onLeaveApplication(IMInterstitial interstitial)
  {
  }

  @Override
  public final void onShowInterstitialScreen(IMInterstitial interstitial)
  {
  }
}
