package app.game2;

import com.valberia.marbleblast2.GameApp;
import com.mobclick.android.MobclickAgent;
import promo.FeatureFlags;
import promo.PosterInfo;

final class PosterWebsiteTask implements Runnable {
    final PosterClickListener owner;
	private final PosterInfo info;

    PosterWebsiteTask(PosterClickListener posterclicklistener,
            PosterInfo posterinfo) {
        owner = posterclicklistener;

        info = posterinfo;
    }

    /**
     * Shows the menu first, so the poster goes away whichever branch runs.
     */
    public final void run() {
        owner.owner.menuScreen.show();
        if (FeatureFlags.isAvailable()) {
            // The market path runs on the UI thread.
            GameApp.instance2.runOnUiThread(new PosterMarketTask(this, info));
        } else {
            // Label is the last path segment of the URL without its extension
            String s = info.url;
            // For "x/y/promo.png" the label is "promo". With no slash, i is 0, and dots before the
            // last slash are ignored.
            int i = 1 + s.lastIndexOf('/');
            int j = s.indexOf('.', i);
            String s1;
            if (j != -1)
                s1 = s.substring(i, j);
            else
                s1 = s.substring(i);
            FeatureFlags.instance.open(info.url, GameApp.instance2, s1);
            MobclickAgent.onEvent(GameApp.instance2, "poster_logo",
                    "website_" + s1);
        }
    }
}
