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
        if (FeatureFlags.cannotOpenLinks()) {
            // The market path runs on the UI thread.
            GameApp.instance.runOnUiThread(new PosterMarketTask(this, info));
        } else {
            // Label is the last path segment of the URL without its extension
            String url = info.url;
            // For "x/y/promo.png" the label is "promo". With no slash, nameStart is 0, and dots before
            // the last slash are ignored.
            int nameStart = 1 + url.lastIndexOf('/');
            int nameEnd = url.indexOf('.', nameStart);
            String label;
            if (nameEnd != -1)
                label = url.substring(nameStart, nameEnd);
            else
                label = url.substring(nameStart);
            FeatureFlags.instance.open(info.url, GameApp.instance, label);
            MobclickAgent.onEvent(GameApp.instance, "poster_logo",
                    "website_" + label);
        }
    }
}
