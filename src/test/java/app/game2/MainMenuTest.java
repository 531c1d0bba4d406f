/*
 * Taps each main menu button through the testing Player and checks what it does: scene switches,
 * the coin shop and its purchases, sound toggles kept across a restart, the rate and share
 * intents, and the poster panel. The poster tests start a local server first and idle until
 * HelpOverlay reports it can show, because the poster comes over the network after launch. Without
 * the server the help overlay is never shown, and Back leaves the game.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.android.billingclient.api.BillingClient;
import com.mobclick.android.MobclickAgent;
import com.valberia.marbleblast2.GameApp;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import coins.CoinStore;
import entity.Body;
import game.level.MenuScene;
import overlay.HelpOverlay;
import shop.PurchaseManager;
import shop.SoundEffects;
import server.MakerServer;
import testing.Player;
import text.TextLabel;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * The link stored with the poster; tapping the promo widget must toast exactly this text.
     */
    private static final String POSTER_URL = "https://127.0.0.1/other-game.png";

    /** The maker's server stand-in on a free loopback port, holding a poster of another app. */
    private static MakerServer posterServer() throws IOException {
        // Port 0 lets the system pick a free port; the poster image bytes come from a texture file
        // under assets, and callers close the server with try-with-resources.
        MakerServer server = MakerServer.start("127.0.0.1", 0).publish();
        server.setPoster(99, "com.example.othergame", "other-game.png", POSTER_URL,
                Files.readAllBytes(Paths.get("assets/texes/190.png")));
        return server;
    }


    @Test
    public void playShowsTheLevelSelectScreen() {
        Player player = Player.launch();
        MainMenuScreen menu = MainMenuScreen.current;
        player.tap(menu, "playButton");
        player.idle(1);
        assertTrue(menu.levelSelect.active);
        assertSame(menu.levelSelect.getScene(), player.app.getEngine().getScene());
    }

    /** Taps a coin pack and lets Play's purchase screen return its result through the activity. */
    private static void buy(Player player, Body pack) {
        // After a second the activity must have started a purchase intent; receiveResult delivers
        // RESULT_OK back through the activity, and half a second more lets the game handle it.
        player.tap(pack, pack.getWidth(), pack.getHeight());
        player.idle(1);
        Intent purchase = shadowOf(player.app).getNextStartedActivity();
        assertEquals(BillingClient.ACTION_PURCHASE, purchase.getAction());
        shadowOf(player.app).receiveResult(purchase, Activity.RESULT_OK, null);
        player.idle(0.5);
    }

    @Test
    public void coinShopBuysAPackOnlyWhenPaid() {
        Player player = Player.launch();
        MainMenuScreen menu = MainMenuScreen.current;
        player.tap(menu, "helpButton");
        player.idle(0.5);
        MenuScene shop = menu.helpPanel;
        assertTrue(shop.shown);
        Body[] packs = ReflectionHelpers.getField(shop, "levelButtons");
        Body selector = ReflectionHelpers.getField(shop, "selector");
        CoinStore coins = PurchaseManager.instance.getCoinStore();

        // Without a paid purchase the selector still moves to the pack, 4 scaled units to its
        // left, but no coins are added and the help button stays.
        buy(player, packs[1]);
        assertEquals(packs[1].getX() - 4f * GameApp.scale, selector.getX(), 0.01f);
        assertEquals(0, coins.coins);
        assertTrue(((Body) ReflectionHelpers.getField(shop, "helpButton")).visible);

        // Once a purchase is paid, pack 1 credits 300 coins to the balance, the "coins"
        // preferences and the label, and hides the help button.
        BillingClient.setNextPurchasePaid(true);
        buy(player, packs[1]);
        assertEquals(300, coins.coins);
        assertEquals(300, player.app.getSharedPreferences("coins", Context.MODE_PRIVATE).getInt("coins", -1));
        assertEquals(300, ReflectionHelpers.<TextLabel>getField(shop, "coinLabel").value);
        assertFalse(((Body) ReflectionHelpers.getField(shop, "helpButton")).visible);

        // The settings button closes the shop and leaves the menu with no child scene.
        player.tap(shop, "settingsButton");
        player.idle(0.5);
        assertFalse(shop.shown);
        assertNull(menu.getScene().getChildScene());
    }

    @Test
    public void coinShopClosesWithItsExitButtonAndWithBack() {
        Player player = Player.launch();
        MainMenuScreen menu = MainMenuScreen.current;
        player.tap(menu, "helpButton");
        player.idle(0.5);
        player.tap(menu.helpPanel, "exitButton");
        player.idle(0.5);
        assertFalse(menu.helpPanel.shown);
        assertNull(menu.getScene().getChildScene());

        player.tap(menu, "helpButton");
        player.idle(0.5);
        assertTrue(menu.helpPanel.shown);
        // Back closes the shop without finishing the activity.
        player.press(KeyEvent.KEYCODE_BACK);
        assertFalse(menu.helpPanel.shown);
        assertFalse(player.app.isFinishing());
    }

    @Test
    public void musicAndSoundTogglesAreKeptForTheNextStart() {
        Player player = Player.launch();
        MainMenuScreen menu = MainMenuScreen.current;
        // Both toggles flip before any idling; tile 1 shows each one off, and both states must
        // survive quit and a new launch.
        player.tap(menu, "musicToggle");
        player.tap(menu, "sfxToggle");
        player.idle(0.5);
        assertFalse(SoundEffects.instance.musicEnabled);
        assertFalse(SoundEffects.instance.soundEnabled);
        assertEquals(1, menu.musicToggle.getCurrentTileIndex());
        assertEquals(1, menu.sfxToggle.getCurrentTileIndex());
        player.quit();

        Player.launch();
        assertFalse(SoundEffects.instance.musicEnabled);
        assertFalse(SoundEffects.instance.soundEnabled);
        assertEquals(1, MainMenuScreen.current.musicToggle.getCurrentTileIndex());
    }

    @Test
    public void rateOpensTheStorePageAndCreditsTheFirstTimeOnly() {
        // Seeds 70 coins, so the first rate tap must bring the balance to 170.
        RuntimeEnvironment.getApplication().getSharedPreferences("coins", Context.MODE_PRIVATE)
                .edit().putInt("coins", 70).commit();
        Player player = Player.launch();
        MainMenuScreen menu = MainMenuScreen.current;
        player.tap(menu, "rateButton");
        player.idle(0.5);
        Intent view = shadowOf(player.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("market://details"));
        CoinStore coins = PurchaseManager.instance.getCoinStore();
        assertTrue(coins.rated);
        int rewarded = coins.coins;
        assertEquals(170, rewarded);
        assertEquals(rewarded, menu.levelSelect.coinText.score);

        // A second rate tap opens the store page again without adding any coins.
        player.tap(menu, "rateButton");
        player.idle(0.5);
        assertEquals(Intent.ACTION_VIEW, shadowOf(player.app).getNextStartedActivity().getAction());
        assertEquals(rewarded, coins.coins);

        // Level select's coin label counts to the stored balance, not onto an earlier count.
        player.tap(menu, "playButton");
        player.idle(2);
        // After two seconds in level select, the label has counted up to the stored 170.
        assertEquals(170, menu.levelSelect.coinText.value);
    }

    @Test
    public void shareStartsTheChooserAndReportsTheEvent() {
        Player player = Player.launch();
        player.tap(MainMenuScreen.current, "shareButton");
        player.idle(0.5);
        Intent chooser = shadowOf(player.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, and the last recorded analytics event must be
        // "app_share".
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        List<String> events = MobclickAgent.lastEvents();
        assertEquals("app_share", events.get(events.size() - 1));
    }

    @Test
    public void optionsOpensThePosterScreenAndBothWaysBackReturnToTheMenu() throws Exception {
        // try-with-resources closes the server when the test ends.
        try (MakerServer server = posterServer()) {
            Player player = Player.launch();
            MainMenuScreen menu = MainMenuScreen.current;
            // Waits, bounded at 20, for the poster to arrive before opening the poster screen.
            assertTrue(player.idleUntil(() -> HelpOverlay.instance.canShow(), 20));
            player.tap(menu, "optionsButton");
            player.idle(0.5);
            assertTrue(menu.splashOverlay.active);
            assertSame(menu.splashOverlay.getScene(), player.app.getEngine().getScene());

            player.tap(menu.splashOverlay, "closeButton");
            player.idle(0.5);
            assertTrue(menu.active);
            assertSame(menu.getScene(), player.app.getEngine().getScene());

            player.tap(menu, "optionsButton");
            player.idle(0.5);
            // Back, like the close button, must return the engine to the menu scene.
            player.press(KeyEvent.KEYCODE_BACK);
            assertFalse(menu.splashOverlay.active);
            assertSame(menu.getScene(), player.app.getEngine().getScene());
        }
    }

    @Test
    public void promoWidgetOpensThePosterAndTheBottomBarOpensThePosterScreen() throws Exception {
        try (MakerServer server = posterServer()) {
            Player player = Player.launch();
            MainMenuScreen menu = MainMenuScreen.current;
            assertTrue(player.idleUntil(() -> HelpOverlay.instance.canShow(), 20));
            // Once the poster is loaded the widget is visible, and tapping it toasts the poster's
            // link.
            assertTrue(menu.getMoreGamesButton().visible);
            player.tap(menu, "moreGamesButton");
            player.idle(0.5);
            assertEquals(POSTER_URL, ShadowToast.getTextOfLatestToast());

            player.tap(menu, "startButton");
            player.idle(0.5);
            assertTrue(menu.splashOverlay.active);
            assertSame(menu.splashOverlay.getScene(), player.app.getEngine().getScene());
        }
    }

    @Test
    public void backShowsThePosterPanelWhoseCloseStaysAndWhoseBackLeaves() throws Exception {
        try (MakerServer server = posterServer()) {
            Player player = Player.launch();
            MainMenuScreen menu = MainMenuScreen.current;
            assertTrue(player.idleUntil(() -> HelpOverlay.instance.canShow(), 20));
            HelpOverlay panel = HelpOverlay.instance;
            // Back on the menu with a poster opens the panel as the menu's child scene, and its
            // close button hides it without leaving the game.
            player.press(KeyEvent.KEYCODE_BACK);
            assertTrue(panel.shown);
            assertSame(panel.getLayer(), menu.getScene().getChildScene());

            player.tap(panel, "closeButton");
            player.idle(0.5);
            assertFalse(panel.shown);
            assertFalse(player.app.isFinishing());

            // The first press opens the panel again, and the second, from the panel, finishes the
            // activity.
            player.press(KeyEvent.KEYCODE_BACK);
            player.press(KeyEvent.KEYCODE_BACK);
            assertTrue(player.app.isFinishing());
        }
    }

    @Test
    public void backWithoutAPosterLeavesTheGame() {
        Player player = Player.launch();
        // With no poster the panel never shows, and one Back finishes the activity.
        player.press(KeyEvent.KEYCODE_BACK);
        assertFalse(HelpOverlay.instance.shown);
        assertTrue(player.app.isFinishing());
    }
}
