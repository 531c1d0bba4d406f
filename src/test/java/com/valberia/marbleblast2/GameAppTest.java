/*
 * Robolectric tests of the game activity: how the coin shop reacts when billing cannot connect,
 * how the load-error dialog ends the activity, and what pause, resume and teardown do to music,
 * the engine, textures, the score board and saved settings. The billing test switches the default
 * locale, so the locale captured when JUnit builds the test instance is restored after each test,
 * keeping later tests on the runner's locale. Each test launches its own Player; the shop helper
 * primes the billing client's next connection result before the launch.
 */
package com.valberia.marbleblast2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.android.billingclient.api.BillingClient;
import com.ezjoymetwork.crazyzumalegend.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import app.game2.MainMenuScreen;
import audio.MusicManager;
import entity.Body;
import shop.AssetManager;
import shop.PurchaseManager;
import testing.Player;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {

    /**
     * Captured at construction, before the test body can change it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Launches the game with billing answering response and taps a coin pack in the coin shop. */
    private static Player tapCoinPackWithBilling(int response) {
        // Must be set before the launch so the connection made during start-up reports this
        // response.
        BillingClient.setNextConnection(response);
        Player player = Player.launch();
        MainMenuScreen menu = MainMenuScreen.current;
        player.tap(menu, "helpButton");
        player.idle(0.5);
        // helpPanel and its levelButtons are private fields; the entry at index 1 is the coin pack
        // this helper taps.
        Body pack = ReflectionHelpers.<Body[]>getField(ReflectionHelpers.getField(menu, "helpPanel"), "levelButtons")[1];
        player.tap(pack, pack.getWidth(), pack.getHeight());
        player.idle(1);
        return player;
    }

    @Test
    public void aCoinPackWhenBillingCannotBeUsedShowsItsHelpDialogAndCreditsNothing() {
        // With French and Canada as defaults, the help link carries hl=fr and gl=ca, the country
        // lower-cased as asserted below.
        Locale.setDefault(new Locale("fr", "CA"));
        Player player = tapCoinPackWithBilling(BillingClient.BILLING_UNAVAILABLE);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(player.app.getString(R.string.billing_not_supported_title), shadowOf(help).getTitle().toString());
        // Until a dialog button is pressed, no coins are credited and no activity has been
        // started.
        assertEquals(0, PurchaseManager.instance.getCoinStore().coins);
        assertNull(shadowOf(player.app).getNextStartedActivity());
        // The negative button is the one that opens the help page.
        help.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        player.idle(0.1);
        Intent intent = shadowOf(player.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/help?hl=fr&gl=ca", intent.getDataString());

        // A second launch with a different failure code must show a different dialog title.
        player = tapCoinPackWithBilling(BillingClient.SERVICE_UNAVAILABLE);
        help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(player.app.getString(R.string.cannot_connect_title), shadowOf(help).getTitle().toString());
    }

    @Test
    public void theErrorDialogFinishesTheGame() {
        Player player = Player.launch();
        // Called directly, as if loading the engine had failed.
        player.app.onLoadError(new IllegalStateException("engine"));
        player.idle(0.1);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(player.app.getString(R.string.on_error_text), shadowOf(error).getTitle().toString());
        // Confirming the dialog finishes the activity; the second launch below shows cancelling it
        // does the same.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        player.idle(0.1);
        assertTrue(player.app.isFinishing());

        Player other = Player.launch();
        other.app.onLoadError(new IllegalStateException("engine"));
        other.idle(0.1);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        other.idle(0.1);
        assertTrue(other.app.isFinishing());
    }

    @Test
    public void pauseResumeAndUnloadKeepMusicAndSaveTheSettings() {
        Player player = Player.launch();
        // Turns sound effects off; the SoundSwitch check at the end expects false.
        player.tap(MainMenuScreen.current, "sfxToggle");
        player.tap(MainMenuScreen.current, "playButton");
        player.idle(1);
        player.press(KeyEvent.KEYCODE_BACK); // leaving the level list keeps its position
        player.idle(1);
        player.tap(MainMenuScreen.current, "playButton");
        player.idle(1);
        // levelSelect and levelMap are private; the tap 10 units below the map's top edge, centred
        // across it, lands on the top row.
        Body levels = ReflectionHelpers.getField(ReflectionHelpers.getField(MainMenuScreen.current, "levelSelect"), "levelMap");
        player.tap(levels.getX() + levels.getWidth() / 2, levels.getY() + 10);
        // The idles add up to 6 s of game time, enough for the saved play time to reach the 3000
        // checked at the end.
        player.idle(3);
        MusicManager music = player.app.getEngine().getMusicManager();
        assertEquals(MusicManager.PLAYING, music.getState(0));
        assertNotNull(PurchaseManager.instance.getScoreBoard());

        // Pausing the controller pauses track 0 and clears the engine's private running flag;
        // resuming restores both.
        player.controller.pause();
        assertEquals(MusicManager.PAUSED, music.getState(0));
        assertFalse((Boolean) ReflectionHelpers.getField(player.app.getEngine(), "running"));
        player.controller.resume();
        assertEquals(MusicManager.PLAYING, music.getState(0));
        assertTrue((Boolean) ReflectionHelpers.getField(player.app.getEngine(), "running"));

        // Copied so the check after teardown still has the textures that were loaded before it,
        // whatever becomes of the live list.
        List<Object> textures = new ArrayList<>(ReflectionHelpers.<List<Object>>getField(AssetManager.instance, "loadedTextures"));
        // The full teardown is what releases the music, unloads textures, drops the score board
        // and writes the settings.
        player.controller.pause().stop().destroy();
        assertEquals(MusicManager.RELEASED, music.getState(0));
        assertFalse(textures.isEmpty());
        // Disjoint lists show that none of the textures loaded before teardown is still held by
        // the texture manager.
        assertTrue(Collections.disjoint(textures, player.app.getEngine().getTextureManager().loadedTextures));
        assertNull(PurchaseManager.instance.getScoreBoard());
        SharedPreferences saved = player.app.getSharedPreferences("Ezjoy.MarbleBlast", Context.MODE_PRIVATE);
        assertFalse(saved.getBoolean("SoundSwitch", true));
        assertTrue(saved.getBoolean("MusicSwitch", false));
        // The 99999 default makes a missing key fail; the saved position must match the map's y
        // within 0.01.
        assertEquals(levels.getY(), saved.getFloat("LastLevelListPosY", 99999f), 0.01f);
        assertTrue(saved.getLong("StatPlayTime", 0) >= 3000);
    }
}
