/*
 * Runs on the UI thread when links cannot be opened: logs and toasts the poster URL, then records
 * a market analytics event.
 */
package app.game2;

import com.valberia.marbleblast2.GameApp;
import com.mobclick.android.MobclickAgent;
import logging.Logger;
import promo.PosterInfo;

final class PosterMarketTask implements Runnable {
    final PosterWebsiteTask owner;
	private final PosterInfo info;

    PosterMarketTask(PosterWebsiteTask websiteTask, PosterInfo posterinfo) {
        owner = websiteTask;

        info = posterinfo;
    }

    public final void run() {
        Logger.log("Poster URI:" + info.url);
        SplashScreen.showToast(info.url);
        // The label is everything after the last dot, e.g. "a/promo.png" gives "png"; with no dot,
        // lastIndexOf gives -1 and the whole URL is used.
        String label = info.url.substring(1 + info.url.lastIndexOf('.'));
        MobclickAgent.onEvent(GameApp.instance, "poster_logo",
                "market_" + label);
    }
}
