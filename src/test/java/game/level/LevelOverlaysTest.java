/*
 * Robolectric tests of the overlays over a running level: the options overlay opened by Back or
 * the HUD, the skip panel, the result after a pass, game over after a fail, and the rate panel
 * over the result. Each test enters level one through LevelPlay and keeps the harness and its
 * Player in fields that the helpers use. Overlays and other private state are read by reflection
 * from LevelScreen.current, the level and the sound effects. Tests watch effects through the music
 * state, the head marble's tile, the coin store, toasts, stored score rows and which scene is
 * shown.
 */
package game.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.game.GameScreen;
import app.game.Marble;
import app.game2.LevelScreen;
import app.game2.LevelSelectScene;
import app.game2.MainMenuScreen;
import app.items.RandomItem;
import app.levels.LevelList;
import audio.MusicManager;
import coins.CoinStore;
import data.ScoreRecord;
import menu.ToggleMenu;
import shop.AssetManager;
import shop.PurchaseManager;
import shop.SoundEffects;
import testing.LevelPlay;
import testing.Player;
import update.TimerAction;

@RunWith(RobolectricTestRunner.class)
public class LevelOverlaysTest {

    /**
     * Set by enterLevelOne, or directly in the passing test, before any helper runs.
     */
    private LevelPlay play;
    private Player player;

    /**
     * Matches by identity against the region's tiled frame, so it finds the toggle by its art,
     * whichever field holds it; an AssertionError names the region when neither toggle shows it.
     */
    private static ToggleMenu toggleWithArt(OptionsScene options, int region) {
        for (ToggleMenu toggle : new ToggleMenu[] { options.soundToggle, options.musicToggle }) {
            if (toggle.getTiledFrame() == AssetManager.instance.getTiledRegion(region)) {
                return toggle;
            }
        }
        throw new AssertionError("no toggle shows region " + region);
    }

    @Test
    public void backOrTheHudResumeButtonPausesIntoTheOptionsOverlay() {
        enterLevelOne();
        play.startPlay();
        OptionsScene options = overlay("optionsScene");
        assertTrue(musicPlaying());
        // Back during play opens the options overlay and stops the music.
        player.press(KeyEvent.KEYCODE_BACK);
        assertTrue(options.shown);
        assertFalse(musicPlaying());
        // The head marble's tile stays the same through a second of idling, so play is frozen
        // while the overlay is up.
        int at = head();
        player.idle(1);
        assertEquals(at, head());
        player.tap(options, "resumeButton");
        player.idle(0.5);
        assertFalse(options.shown);
        assertTrue(musicPlaying());
        player.idle(1);
        // After resuming, a second of play moves the head past its frozen tile.
        assertTrue(head() > at);

        // Each toggle's art means the same switch as on the main menu (136 music, 137 sound);
        // Back closes the overlay.
        player.tap(LevelScreen.current, "resumeButton");
        assertTrue(options.shown);
        ToggleMenu musicArt = toggleWithArt(options, 136);
        player.tap(musicArt, musicArt.getWidth(), musicArt.getHeight());
        player.idle(0.5);
        assertFalse(SoundEffects.instance.musicEnabled);
        assertTrue(SoundEffects.instance.soundEnabled);
        // Tile 1 marks a switched-off toggle, as for sound below.
        assertEquals(1, musicArt.getCurrentTileIndex());
        ToggleMenu soundArt = toggleWithArt(options, 137);
        player.tap(soundArt, soundArt.getWidth(), soundArt.getHeight());
        player.idle(0.5);
        assertFalse(SoundEffects.instance.soundEnabled);
        assertEquals(1, soundArt.getCurrentTileIndex());
        player.press(KeyEvent.KEYCODE_BACK);
        assertFalse(options.shown);
        // Closing the overlay resumes play, but the music stays silent because it was switched
        // off.
        assertFalse(musicPlaying());

        player.idle(3);
        player.press(KeyEvent.KEYCODE_BACK);
        // Restart puts the level back to phase 0, so play must be started again before the next
        // Back.
        player.tap(options, "restartButton");
        player.idle(0.5);
        assertFalse(options.shown);
        assertEquals(0, play.phase());
        play.startPlay();

        player.press(KeyEvent.KEYCODE_BACK);
        player.tap(options, "menuButton");
        player.idle(0.5);
        assertFalse(options.shown);
        assertFalse(LevelScreen.current.isShown());
        assertTrue(LevelSelectScene.instance.isShown());
    }

    @Test
    public void theSkipButtonSkipsForFiftyCoinsOrSaysTheLevelIsPassed() {
        enterLevelOne();
        play.startPlay();
        CoinStore coins = PurchaseManager.instance.getCoinStore();
        // 30 coins is below the 50 the skip charges, so this first skip must be refused.
        coins.addCoins(30);
        PauseScene skip = overlay("pauseScene");
        // Too few coins: the panel shows the hint, and skipping only closes it.
        player.tap(LevelScreen.current, "restartButton");
        assertTrue(skip.shown);
        // A hint with a parent is one attached to the panel's tree, so it is on display.
        assertNotNull(ReflectionHelpers.getField(ReflectionHelpers.getField(skip, "hint"), "parent"));
        player.idle(0.5);
        player.tap(skip, "skipButton");
        player.idle(0.5);
        assertFalse(skip.shown);
        assertEquals(30, coins.coins);
        assertEquals(30, GameScreen.instance.getCoins());
        // No coins were taken and no score row was written for level 1.
        assertNull(player.app.getLoader().findScore(1));

        // Passed (the result's restart keeps the button): it says so and goes to level select.
        play.pass();
        // The result's restart returns to play, and the HUD button then opens the skip panel on a
        // level already passed.
        player.tap(overlay("levelScene"), "restartButton");
        player.idle(0.5);
        player.tap(LevelScreen.current, "restartButton");
        player.idle(0.5);
        player.tap(skip, "skipButton");
        player.idle(0.5);
        assertEquals("You have passed the level 1!", ShadowToast.getTextOfLatestToast());
        assertTrue(LevelSelectScene.instance.isShown());

        // Level 2 with 50 coins or more: skipped, charged, level 3 unlocked.
        coins.addCoins(50 - coins.coins + 5);
        play.tapRow(1);
        assertEquals(2, LevelScreen.current.getLevelNumber());
        player.tap(LevelScreen.current, "restartButton");
        player.idle(0.5);
        player.tap(skip, "skipButton");
        player.idle(0.5);
        assertEquals("Level 2 skipped!", ShadowToast.getTextOfLatestToast());
        assertEquals(5, coins.coins);
        ScoreRecord row = player.app.getLoader().findScore(2);
        // The row written by a skip has last score -1, unlike a played result.
        assertEquals(-1, row.lastScore);
        assertTrue(LevelSelectScene.instance.isShown());
        // levelData is private; getLevel counts from 0, so index 2 is level 3.
        LevelList levels = ReflectionHelpers.getField(LevelScreen.current, "levelData");
        assertTrue(levels.getLevel(2).isUnlocked());
    }

    @Test
    public void passingShowsTheResultSavesTheScoreAndBanksTheRunsCoins() {
        Player started = Player.launch();
        // A player who has rated the game is never offered the rate panel over the result.
        started.tap(MainMenuScreen.current, "rateButton");
        play = LevelPlay.enterLevelOne(started);
        player = play.player;
        CoinStore coins = PurchaseManager.instance.getCoinStore();
        int before = coins.coins;
        play.startPlay();
        // Twelve seconds of play, then a shot item and four more seconds, give the run the bonus
        // read just below.
        player.idle(12);
        play.shootItem(RandomItem.class);
        player.idle(4);
        int bonus = ReflectionHelpers.getField(play.level, "bonus");
        LevelScene result = overlay("levelScene");
        // The HUD's total, watched every frame: the last match's points are still counting up on
        // the HUD when the chains clear.
        int[] hudTotal = { 0 };
        player.app.getEngine().registerUpdateHandler(new TimerAction(0f) {
            @Override
            protected void onTick() {
                // Math.max keeps the highest total seen, since the value is sampled once per
                // frame.
                hudTotal[0] = Math.max(hudTotal[0], GameScreen.instance.getScore());
            }
        });
        play.pass();
        int first = GameScreen.instance.getScore();
        int stars = play.starsFor(first);
        assertEquals(hudTotal[0], first);
        // The coin balance grows by exactly the level's bonus, no more.
        assertEquals(before + bonus, coins.coins);
        // On the first pass the last and best scores are both the run's score.
        assertRow(1, first, first, stars);
        player.idle(4);
        assertEquals(first, result.scoreText.value);
        assertEquals(0, result.previousBestText.value);
        for (int i = 0; i < 3; i++)
            assertEquals(i < stars ? 1 : 0, result.starSprites[i].getAlpha(), 0);

        // Restart and pass again: the score counts up first, then the previous best.
        player.tap(result, "restartButton");
        player.idle(0.5);
        assertFalse(result.shown);
        assertEquals(0, play.phase());
        play.pass();
        int second = GameScreen.instance.getScore();
        // 0.4 s into the count-up the shown score is strictly between 0 and the final score, and
        // the previous best has not started.
        player.idle(0.4);
        assertTrue(result.scoreText.value > 0 && result.scoreText.value < second);
        assertEquals(0, result.previousBestText.value);
        player.idle(3);
        assertEquals(second, result.scoreText.value);
        assertEquals(first, result.previousBestText.value);
        // The best score and the stars each keep the larger of the two passes.
        assertRow(1, second, Math.max(first, second), Math.max(stars, play.starsFor(second)));

        // Next level; there the menu button leaves for level select (Back: see the rate panel's test).
        player.tap(result, "resumeButton");
        player.idle(1);
        assertFalse(result.shown);
        assertEquals(2, LevelScreen.current.getLevelNumber());
        play.pass();
        player.tap(result, "menuButton");
        player.idle(0.5);
        assertFalse(result.shown);
        assertTrue(LevelSelectScene.instance.isShown());
    }

    @Test
    public void failingShowsGameOverWhoseRetryRestartsAndWhoseOtherButtonLeaves() {
        enterLevelOne();
        GameOverScene gameOver = overlay("gameOverScene");
        play.fail();
        player.idle(0.6);
        // Retry (region 148).
        player.tap(gameOver, "playButton");
        player.idle(0.5);
        assertFalse(gameOver.shown);
        assertEquals(0, play.phase());
        assertEquals(0, GameScreen.instance.getScore());
        play.startPlay();
        assertTrue(LevelScreen.current.isShown());

        play.fail();
        player.idle(0.6);
        player.tap(gameOver, "menuButton");
        player.idle(0.5);
        assertFalse(gameOver.shown);
        assertFalse(LevelScreen.current.isShown());
        assertTrue(LevelSelectScene.instance.isShown());
        // Failing and leaving stores no score row.
        assertNull(player.app.getLoader().findScore(1));
    }

    /**
     * The panel is offered by chance (65%) once per result overlay, so a level is passed (and
     * restarted from the result) until it comes; each new start of the game offers it again.
     */
    @Test
    public void theRatePanelAfterAPassDeclinesOrRatesAndBackClosesItBeforeLeaving() {
        // Back closes the panel and gives the result its buttons back; a second Back leaves.
        enterLevelOne();
        LevelScene result = passUntilRatePanel();
        // The result's buttons take no taps beneath it.
        player.tap(result, "menuButton");
        assertTrue(result.shown);
        player.press(KeyEvent.KEYCODE_BACK);
        // The first Back closes only the panel; the second leaves for level select.
        assertFalse(result.pausePanel.isShowing);
        assertTrue(result.shown);
        player.press(KeyEvent.KEYCODE_BACK);
        assertFalse(result.shown);
        assertTrue(LevelSelectScene.instance.isShown());

        // Declining closes it.
        player.quit();
        enterLevelOne();
        result = passUntilRatePanel();
        player.tap(result.pausePanel.leftButton, result.pausePanel.leftButton.getWidth(), result.pausePanel.leftButton.getHeight());
        player.idle(0.5);
        assertFalse(result.pausePanel.isShowing);
        // Declining leaves the rated flag unset, so the reward is not paid.
        assertFalse(PurchaseManager.instance.getCoinStore().rated);
        player.tap(result, "menuButton");
        player.idle(0.5);
        assertTrue(LevelSelectScene.instance.isShown());

        // Rating credits the reward once, opens the store page and closes it.
        player.quit();
        enterLevelOne();
        result = passUntilRatePanel();
        CoinStore coins = PurchaseManager.instance.getCoinStore();
        int before = coins.coins;
        player.tap(result.pausePanel.rightButton, result.pausePanel.rightButton.getWidth(), result.pausePanel.rightButton.getHeight());
        player.idle(0.5);
        assertFalse(result.pausePanel.isShowing);
        assertTrue(coins.rated);
        // Rating pays 100 coins into the store.
        assertEquals(before + 100, coins.coins);
        Intent view = shadowOf(player.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("market://details"));
    }

    private void enterLevelOne() {
        play = LevelPlay.enterLevelOne();
        player = play.player;
    }

    /**
     * Reads the named private field of the current level screen; the caller's variable type sets T
     * unchecked.
     */
    private <T> T overlay(String name) {
        return ReflectionHelpers.getField(LevelScreen.current, name);
    }

    /**
     * Takes the last marble of the last banner in the level's primary holder and returns its tile
     * index; the tests compare it before and after idling to see whether the chain moved.
     */
    private int head() {
        Object holder = ReflectionHelpers.getField(play.level, "primaryHolder");
        List<?> banners = ReflectionHelpers.getField(holder, "banners");
        List<?> marbles = ReflectionHelpers.getField(banners.get(banners.size() - 1), "marbles");
        return ((Marble) marbles.get(marbles.size() - 1)).getTile().index;
    }

    /**
     * Reads the stored score row of a level and checks its last score, best score and stars.
     */
    private void assertRow(int level, int last, int best, int stars) {
        ScoreRecord row = player.app.getLoader().findScore(level);
        assertEquals(last, row.lastScore);
        assertEquals(best, row.bestScore);
        assertEquals(stars, row.stars);
    }

    /**
     * Every round after the first restarts from the result, then passes and waits 4 s for the
     * panel. With a 65% chance per result, 20 misses in a row happen with odds of 0.35^20, below
     * one in a billion.
     */
    private LevelScene passUntilRatePanel() {
        LevelScene result = overlay("levelScene");
        for (int i = 0; i < 20 && !result.pausePanel.isShowing; i++) {
            if (i > 0) {
                player.tap(result, "restartButton");
                player.idle(0.5);
            }
            play.pass();
            player.idle(4);
        }
        assertTrue(result.pausePanel.isShowing);
        return result;
    }

    /**
     * musicManager and tracks are private; the track kept under key 0 is the one asked about.
     */
    private static boolean musicPlaying() {
        Object effects = SoundEffects.instance;
        MusicManager music = ReflectionHelpers.getField(effects, "musicManager");
        return music.isPlaying(ReflectionHelpers.<SparseIntArray>getField(effects, "tracks").get(0));
    }
}
