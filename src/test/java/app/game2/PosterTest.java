/*
 * Robolectric tests that launch the game through the Player harness while a local MakerServer,
 * started on a free port before each test and closed after it, serves the poster. The first test
 * publishes a poster and waits for the menu's more-games button. It then checks the kept image and
 * preferences, and relaunches three times to check the splash timing, the splash close button and
 * the browser intent from a tap on the poster. The second test checks that a fetched poster for
 * app 15, or for a package the shadow package manager reports as installed, is neither advertised
 * nor put on the splash. Both tests find splash controls through onSplash, which reads the current
 * scene's touch areas.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.InputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import menu.ConfirmPanel;
import promo.PosterStore;
import scene.Scene;
import server.MakerServer;
import sprite.ActionSequence;
import testing.Player;

/** The promo poster from the maker's server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {

    /**
     * The poster's link, checked in the kept preferences, in the toast check and in the data of
     * the intent the tap starts.
     */
    private static final String URL = "http://127.0.0.1/othergame";

    /**
     * The application under test, so its preferences and package manager are the ones the game
     * reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MakerServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick any free port, so a busy fixed port cannot stop the server
        // from starting.
        server = MakerServer.start("127.0.0.1", 0).publish();
    }

    @After
    public void stopServer() throws Exception {
        // Closing after every test means each test starts with a fresh server and no poster left
        // from a previous one.
        server.close();
    }

    @Test
    public void thePosterIsFetchedKeptAndShownAtTheNextStart() throws Exception {
        // Arguments in order: app id, package name, file name the image is kept under, link, and
        // the PNG bytes read from the test assets.
        server.setPoster(7, "com.example.othergame", "poster_7.png", URL, posterImage());
        Player player = Player.launch();

        // Ten updates after the menu shows, the poster is fetched, kept and handed to the widgets.
        assertTrue(player.idleUntil(() -> MainMenuScreen.current.getMoreGamesButton().visible, 10));
        // Once the button is visible, the fetch has completed, so the store must already hold app
        // 7.
        assertEquals(7, PosterStore.instance.getPoster().appId);
        assertTrue(LevelSelectScene.instance.getMoreGamesButton().visible);
        assertNotNull(LevelScreen.current.levelScene.posterDialog);
        assertTrue(PosterStore.exists("poster_7.png"));
        // The -1 and null defaults below make a missing key fail the match instead of passing by
        // chance.
        SharedPreferences kept = context.getSharedPreferences("ezjoy.poster.preference", Context.MODE_PRIVATE);
        assertEquals(7, kept.getInt("appid", -1));
        assertEquals("com.example.othergame", kept.getString("packageName", null));
        assertEquals("poster_7.png", kept.getString("fileName", null));
        assertEquals(URL, kept.getString("url", null));
        player.quit();

        // At the next start the splash screen shows it; after 3 + 5 s the menu comes.
        player = Player.launch();
        // A fresh launch reads the kept poster, so its click listener must be among the splash
        // scene's touch areas.
        assertNotNull(onSplash(player, PosterClickListener.class));
        // After 4 s the splash is still current; the next 2 s, 6 s in all, must bring the menu.
        player.idle(4);
        assertFalse(menuIsUp(player));
        player.idle(2);
        assertTrue(menuIsUp(player));
        player.quit();

        // Its close button leads to the menu at once.
        player = Player.launch();
        ConfirmPanel close = onSplash(player, ConfirmPanel.class);
        player.tap(close, close.getWidth(), close.getHeight());
        // Half a second is far less than the splash's own delay, so a menu this early can only
        // come from the close button.
        player.idle(0.5);
        assertTrue(menuIsUp(player));
        // The assertion message names the failure case: a toast with the link means the tap also
        // reached the poster beneath the panel.
        assertFalse("the poster under it took the tap", ShadowToast.showedToast(URL));
        player.quit();

        // A touch on the poster opens its address in the browser.
        ResolveInfo browser = new ResolveInfo();
        // Registers an activity for a view intent so the shadow package manager has a browser to
        // resolve the poster's link to.
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/")), browser);
        player = Player.launch();
        PosterClickListener poster = onSplash(player, PosterClickListener.class);
        player.tap(poster, poster.getWidth(), poster.getHeight());
        // No idle is needed: the tap alone switches to the menu.
        assertTrue(menuIsUp(player));
        // Robolectric records started activities, so the next one is the view intent fired by the
        // tap.
        Intent opened = shadowOf(player.app).getNextStartedActivity();
        assertEquals(Uri.parse(URL), opened.getData());
    }

    @Test
    public void aPosterOfThisAppOrOfAnInstalledAppIsNotShown() throws Exception {
        server.setPoster(15, "com.example.marblegame", "poster_15.png", URL, posterImage());
        Player player = Player.launch();
        // Waiting until the poster is stored rules out a hidden button that only means the fetch
        // is still in flight.
        assertTrue(player.idleUntil(() -> PosterStore.instance.getPoster().appId == 15, 10));
        assertFalse(MainMenuScreen.current.getMoreGamesButton().visible);
        player.quit();
        player = Player.launch();
        // With no poster listener on the splash, the menu is checked at once, with no waiting.
        assertNull(onSplash(player, PosterClickListener.class));
        assertTrue(menuIsUp(player));
        player.quit();

        server.setPoster(7, "com.example.othergame", "poster_7.png", URL, posterImage());
        // Installing the poster's own package through the shadow package manager makes it count as
        // already installed.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.othergame";
        shadowOf(context.getPackageManager()).installPackage(installed);
        player = Player.launch();
        assertTrue(player.idleUntil(() -> PosterStore.instance.getPoster().appId == 7, 10));
        assertFalse(MainMenuScreen.current.getMoreGamesButton().visible);
        player.quit();
        player = Player.launch();
        assertNull(onSplash(player, PosterClickListener.class));
        assertTrue(menuIsUp(player));
    }

    /**
     * Reads the test asset into a byte array; try-with-resources closes the stream even when the
     * read fails.
     */
    private byte[] posterImage() throws Exception {
        try (InputStream in = context.getAssets().open("poster/poster.png")) {
            return in.readAllBytes();
        }
    }

    /**
     * Compares scene identity, so any other scene, including the splash, counts as not up.
     */
    private static boolean menuIsUp(Player player) {
        return player.app.getEngine().getScene() == MainMenuScreen.current.getScene();
    }

    /** The control of that type on the screen up now (the splash screen), or null. */
    private static <T> T onSplash(Player player, Class<T> type) {
        Scene scene = player.app.getEngine().getScene();
        // touchAreas is a private field of the scene, read by reflection; the first instance of
        // the type in list order wins.
        for (Object area : ReflectionHelpers.<List<?>>getField(scene, "touchAreas")) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        // Null is the expected result when the splash shows no poster, as the second test asserts.
        return null;
    }
}
