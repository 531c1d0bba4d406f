/*
 * Tracks the AdMob interstitial's load state in AdMobProvider.interstitialLoaded and keeps a next
 * ad coming. A closed ad triggers an immediate reload. A failed load schedules AdMobRetryTask,
 * which hops to the UI thread and runs AdMobReloadTask.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.Timer;

final class AdMobInterstitialListener extends AdListener {
    final AdMobProvider owner;

    AdMobInterstitialListener(AdMobProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        // The shown ad is used up, so the flag stays false until the next load succeeds.
        owner.interstitialLoaded = false;
        owner.interstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        owner.interstitialLoaded = false;
        Log.d("AdVender-Admob", "onAdFailedToLoad" + errorCode);
        // Each failure starts a new Timer thread that fires once after 45000 ms (45 s); the reload
        // itself then runs on the UI thread.
        Timer timer = new Timer();
        AdMobRetryTask retryTask = new AdMobRetryTask(this);
        timer.schedule(retryTask, 45000L);
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        owner.interstitialLoaded = true;
        Log.d("AdVender-Admob", "onAdLoaded");
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
    }
}
