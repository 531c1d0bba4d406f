package app.ads;

import com.valberia.marbleblast2.GameApp;

import java.util.TimerTask;

/**
 * Timer callback that moves the reload onto the UI thread through GameApp.instance.
 */
final class AppLovinRetryTask extends TimerTask
{
  final AppLovinLoadListener owner;

  AppLovinRetryTask(AppLovinLoadListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    GameApp.instance.runOnUiThread(new AppLovinReloadTask(this));
  }
}
