package app.ads;

import com.valberia.marbleblast2.GameApp;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it hands the reload to the UI thread through GameApp.instance.
 */
final class AdMobRetryTask extends TimerTask {
    final AdMobInterstitialListener owner;

    AdMobRetryTask(AdMobInterstitialListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        GameApp.instance.runOnUiThread(new AdMobReloadTask(this));
    }
}
