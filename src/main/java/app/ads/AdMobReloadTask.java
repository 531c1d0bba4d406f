/*
 * Runs on the UI thread after AdMobRetryTask posts it, and requests a new interstitial from the
 * provider it reaches through the listener chain.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;

final class AdMobReloadTask implements Runnable {
    final AdMobRetryTask task;

    AdMobReloadTask(AdMobRetryTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.owner.owner.interstitial.loadAd(new AdRequest.Builder().build());
    }
}
