/*
 * Robolectric tests that launch the game through Player and check the ad wiring: once the menu is
 * up, the bottom ad layout holds a single banner view. A lost level shows the interstitial of the
 * first provider in the list, which then loads a new one, while the third keeps its own. A failed
 * first load by the first provider is retried on its own until an interstitial is ready.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdService;
import com.ezjoymetwork.crazyzumalegend.R;
import com.google.android.gms.ads.AdView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.game2.LevelScreen;
import app.game2.MainMenuScreen;
import entity.Body;
import shop.PurchaseManager;
import testing.Player;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Reads PurchaseManager.instance's private adManager, then that object's providers list, by
     * reflection; the tests cast entries by position, so they rely on the list's order.
     */
    private static List providers() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(PurchaseManager.instance, "adManager"), "providers");
    }

    @Test
    public void theMenuShowsTheBannerAndALostLevelShowsTheFirstReadyInterstitial() {
        Player player = Player.launch();
        List providers = providers();
        AppLovinProvider appLovin = (AppLovinProvider) providers.get(0);
        InMobiProvider inMobi = (InMobiProvider) providers.get(1);
        AdMobProvider adMob = (AdMobProvider) providers.get(2);

        ViewGroup bottom = player.app.findViewById(R.id.ad_layout_bottom);
        assertEquals(1, bottom.getChildCount());
        assertTrue(bottom.getChildAt(0) instanceof AdView);

        // All three providers report a ready interstitial before play, so the checks after the
        // level show which one was used.
        assertTrue(appLovin.isInterstitialReady() && inMobi.isInterstitialReady() && adMob.isInterstitialReady());
        // Kept so that a new ad object, after the level, proves this provider's ad was shown and
        // replaced.
        AppLovinAd shown = appLovin.ad;
        // Play the first level and let the marbles roll in: the level is lost, a natural stop.
        player.tap(MainMenuScreen.current, "playButton");
        player.idle(1);
        Body levels = ReflectionHelpers.getField(ReflectionHelpers.getField(MainMenuScreen.current, "levelSelect"), "levelMap");
        player.tap(levels.getX() + levels.getWidth() / 2, levels.getY() + 10);
        Object gameOver = ReflectionHelpers.getField(LevelScreen.current, "gameOverScene");
        // Idles one game second at a time for up to 180 seconds until the game-over scene is
        // shown; the assert below fails if the limit is reached first.
        for (int i = 0; i < 180 && !(Boolean) ReflectionHelpers.getField(gameOver, "shown"); i++) {
            player.idle(1);
        }
        assertTrue((Boolean) ReflectionHelpers.getField(gameOver, "shown"));
        // AppLovin showed its ad and, once it was hidden, loaded the next; the others kept theirs.
        assertNotSame(shown, appLovin.ad);
        assertTrue(appLovin.adReady);
        assertTrue(adMob.interstitial.isLoaded());
    }

    @Test
    public void aFailedAppLovinLoadIsRetriedThirtySecondsLater() throws InterruptedException {
        // Set before launch so the first load the provider makes at start-up fails.
        AppLovinAdService.setNextLoadFails(true);
        Player.launch();
        AppLovinProvider appLovin = (AppLovinProvider) providers().get(0);
        assertFalse(appLovin.isInterstitialReady());
        // The retry runs on a Timer thread in real time, then reloads on the UI thread.
        for (int i = 0; i < 400 && !appLovin.isInterstitialReady(); i++) {
            // Real sleeps are needed because the retry waits on a Timer thread; idling the main
            // looper then runs the reload it posts. 400 rounds of 100 ms allow about 40 seconds,
            // enough for a 30-second retry.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(appLovin.isInterstitialReady());
    }
}
