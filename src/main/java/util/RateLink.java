package util;

import android.content.Intent;
import android.net.Uri;

import com.valberia.marbleblast2.GameApp;

/**
 * Opens the game's store page.
 */
public final class RateLink {

    private RateLink() {
    }

    /**
     * Opens marketUri (e.g. "market://details?id=...") with ACTION_VIEW, on the UI thread.
     */
    public static void open(final String marketUri) {
        final GameApp app = GameApp.instance;
        if (app == null) {
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
            }
        });
    }
}
