/*
 * UI-thread step of the AppLovin retry, which reaches the provider through the retry task and its
 * load listener.
 */
package app.ads;

final class AppLovinReloadTask implements Runnable
{
  final AppLovinRetryTask task;

  AppLovinReloadTask(AppLovinRetryTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    this.task.owner.owner.loadNextAd();
  }
}
