package app.ads;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Timer;

final class AppLovinLoadListener implements AppLovinAdLoadListener
{
  final AppLovinProvider owner;

  AppLovinLoadListener(AppLovinProvider owner)
  {
    this.owner = owner;
  }

  /**
   * Stores the ad before setting adReady, so the flag is never set without an ad to show.
   */
  @Override
  public final void adReceived(AppLovinAd ad)
  {
    this.owner.ad = ad;
    this.owner.adReady = true;

    Log.d("AdVender-AppLovin", "AppLovin Ad Ready");
  }

  @Override
  public final void failedToReceiveAd(int errorCode)
  {
    Log.d("AdVender-AppLovin", "failedToReceiveAd()");
    // Retries after 30000 ms (30 s) on a new Timer thread. adReady stays false meanwhile, because
    // loadNextAd cleared it.
    Timer timer = new Timer();
    AppLovinRetryTask retryTask = new AppLovinRetryTask(this);
    timer.schedule(retryTask, 30000L);
  }
}
