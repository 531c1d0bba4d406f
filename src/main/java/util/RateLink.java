package util;

import android.content.ActivityNotFoundException;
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
     * Opens marketUri (e.g. "market://details?id=...") with ACTION_VIEW, on the UI thread. When
     * no store app handles it, the same page is opened on the web.
     */
    public static void open(final String marketUri) {
        final GameApp app = GameApp.instance2;
        if (app == null) {
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(marketUri);
                try {
                    app.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    String query = uri.getEncodedQuery();
                    try {
                        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details" + (query == null ? "" : "?" + query))));
                    } catch (ActivityNotFoundException ignored) {
                        // No browser either: nothing to open.
                    }
                }
            }
        });
    }
}
