/*
 * Drives the level select screen through the testing Player: scores go into the game's database
 * and the list position goes into shared preferences before launch, then each test taps Play and
 * drags, flings, taps rows or presses Back. It checks the list, the coin balance and which scene
 * the engine shows. The helpers turn row indexes into screen points from the level map's current Y
 * and item height, so taps follow the list wherever it has scrolled. Several tests read the
 * scenes' static instances, which are valid only after Play has created them.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valberia.marbleblast2.GameApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import coins.CoinStore;
import data.ResourceLoader;
import menu.LevelItem;
import menu.LevelMap;
import shop.PurchaseManager;
import testing.Player;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

    /**
     * Tolerance for comparing list positions, which are floats.
     */
    private static final float EPS = 0.01f;

    /** Score rows (level, lastscore, bestscore, stars) saved before the game starts. */
    private static void savedScores(int[]... rows) {
        // Each row (level, lastscore, bestscore, stars) goes through the game's own loader; the
        // loader's database helper is closed once all rows are in.
        ResourceLoader loader = new ResourceLoader(RuntimeEnvironment.getApplication());
        for (int[] r : rows) {
            loader.insertScore(r[0], r[1], r[2], r[3]);
        }
        loader.dbHelper.close();
    }

    /**
     * Seeds the list's saved Y under the key the game reads when level select opens; the first
     * test expects the list to open exactly there.
     */
    private static void savedListPosition(float y) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Ezjoy.MarbleBlast", Context.MODE_PRIVATE)
                .edit().putFloat("LastLevelListPosY", y).commit();
    }

    /** Launches the game and taps the main menu's Play button. */
    private static Player openLevelSelect() {
        Player player = Player.launch();
        play(player);
        return player;
    }

    /**
     * Half a second of idling lets the switch to level select finish before tests read
     * LevelSelectScene.instance.
     */
    private static void play(Player player) {
        player.tap(MainMenuScreen.current, "playButton");
        player.idle(0.5);
    }

    /**
     * Read anew on each call, so the helpers use the map of the scene instance that is current
     * now.
     */
    private static LevelMap map() {
        return LevelSelectScene.instance.levelMap;
    }

    /**
     * Horizontal middle of the map, used as the x of every row tap and drag so the touch falls on
     * the list.
     */
    private static float centreX() {
        return map().getX() + map().getWidth() / 2;
    }

    /**
     * Middle of a row: map Y plus (index + 0.5) times the item height; with the map at Y 80 and
     * items 100 high, row 1 is tapped at 80 + 150 = 230.
     */
    private static void tapRow(Player player, int index) {
        player.tap(centreX(), map().getY() + (index + 0.5f) * map().itemHeight);
    }

    /**
     * Resting Y of the list's top, scaled like the rest of the layout; the list snaps back here
     * after a drag past it.
     */
    private static float topBound() {
        return 80f * GameApp.scale;
    }

    /**
     * Every one of the three stars must be visible and show the given tile; a row saved with two
     * stars expects tiles 0, 0, 1.
     */
    private static void assertStars(LevelItem item, int... frames) {
        for (int i = 0; i < 3; i++) {
            assertTrue(item.stars[i].visible);
            assertEquals(frames[i], item.stars[i].getCurrentTileIndex());
        }
    }

    @Test
    public void theListShowsEveryLevelAndOpensAtTheSavedPosition() {
        // Level 1 played with best 1200 and two stars, and level 2 saved with lastscore -1 and no
        // stars; the list is saved 20 units above zero.
        savedScores(new int[] { 1, 900, 1200, 2 }, new int[] { 2, -1, 0, 0 });
        savedListPosition(-20f);
        openLevelSelect();
        LevelItem[] items = map().items;
        assertEquals(12, items.length);
        assertEquals(-20f, map().getY(), EPS);
        // Level 1: played, free, two of three stars and its best score.
        assertEquals(0, items[0].medal.getCurrentTileIndex());
        assertStars(items[0], 0, 0, 1);
        assertEquals(1200, items[0].scoreText.value);
        // Level 2: skipped, never played: no stars, the lock icon instead.
        assertTrue(items[1].data.isUnlocked());
        assertFalse(items[1].stars[0].visible);
        assertTrue(items[1].lockIcon.visible);
        // Level 3: unlocked, costs 5 coins.
        assertTrue(items[2].data.isUnlocked());
        assertEquals(2, items[2].medal.getCurrentTileIndex());
        // The cost label is private, so it is read by reflection; the 5 shown here is the same
        // amount the coin test later sees paid, 7 down to 2.
        assertEquals(5, ((text.TextLabel) ReflectionHelpers.getField(items[2], "bonusText")).value);
    }

    @Test
    public void dragAndFlingMoveTheListThatSnapsBackAndItsPositionIsSavedOnLeaving() {
        Player player = openLevelSelect();
        // With no saved position the list opens at the top bound.
        assertEquals(topBound(), map().getY(), EPS);
        float x = centreX();
        // A slow drag down moves the list with the finger; let go past the top bound, it snaps back.
        long down = player.drag(x, 60, x, 120, 6, 50);
        assertTrue(map().getY() > topBound() + 40);
        player.touch(down, MotionEvent.ACTION_UP, x, 120);
        player.idle(0.5);
        assertEquals(topBound(), map().getY(), EPS);
        // Flings up carry the list on until one goes past the bottom margin; it snaps back to it.
        LevelSelectScene scene = LevelSelectScene.instance;
        // Y at which the list's bottom sits on the bottom margin; e.g. camera 480, margin 60 and
        // map 1200 give 480 - 60 - 1200 = -780.
        float bottomBound = scene.camera.getHeight() - scene.bottomMargin - map().getHeight();
        float lowest = map().getY();
        // At most five flings, stopping once the list has been seen below the bound; the lowest Y
        // is sampled every 0.05 s so the overshoot is caught before the snap-back.
        for (int fling = 0; fling < 5 && lowest >= bottomBound; fling++) {
            down = player.drag(x, 130, x, 30, 4, 16);
            player.touch(down, MotionEvent.ACTION_UP, x, 30);
            for (int i = 0; i < 20; i++) {
                player.idle(0.05);
                lowest = Math.min(lowest, map().getY());
            }
        }
        assertTrue(lowest < bottomBound);
        assertEquals(bottomBound, map().getY(), EPS);
        player.press(KeyEvent.KEYCODE_BACK);
        // Leaving through Back stores the list's Y in the app, and it must equal the snapped
        // position.
        assertEquals(bottomBound, player.app.getLastLevelListY(), EPS);
    }

    @Test
    public void aTapOnAFreeLevelEntersItAndOnALockedLevelDoesNothing() {
        Player player = openLevelSelect();
        LevelSelectScene scene = LevelSelectScene.instance;
        LevelScreen level = LevelScreen.current;
        // Without saved scores row 1 shows medal tile 1, and tapping it neither starts the level
        // nor locks input.
        assertEquals(1, map().items[1].medal.getCurrentTileIndex());
        tapRow(player, 1);
        player.idle(1.5);
        assertFalse(scene.inputLocked);
        assertFalse(level.active);

        // After 0.2 s the tap on level 1 has locked input and stopped the row frame from spawning;
        // a second later the level runs with a loaded path tileset.
        tapRow(player, 0);
        player.idle(0.2);
        assertTrue(scene.inputLocked);
        assertFalse((Boolean) ReflectionHelpers.getField(map().items[0].frame, "spawnEnabled"));
        player.idle(1);
        assertTrue(level.active);
        assertEquals(1, level.getLevelNumber());
        assertTrue(level.levelPath.tileset.getPathCount() > 0);
        assertSame(level.getScene(), player.app.getEngine().getScene());
    }

    @Test
    public void aTapAfterAShortDragStartsTheLevelOfTheTappedRow() {
        // Levels 1 and 2 are saved as played, and 7 coins are added after launch but before Play,
        // so level select shows them.
        savedScores(new int[] { 1, 900, 900, 1 }, new int[] { 2, 900, 900, 1 });
        Player player = Player.launch();
        PurchaseManager.instance.getCoinStore().addCoins(7);
        play(player);
        float x = centreX();
        // A 30-unit drag up: the list must rest 30 above the top bound, within one unit.
        long down = player.drag(x, 200, x, 170, 6, 50);
        player.touch(down, MotionEvent.ACTION_UP, x, 170);
        player.idle(0.5);
        // The list is taller than the screen: it rests where the finger left it.
        assertEquals(topBound() - 30, map().getY(), 1f);
        tapRow(player, 0);
        player.idle(1.5);
        assertTrue(LevelScreen.current.active);
        assertEquals(1, LevelScreen.current.getLevelNumber());
        // Tapping row 0 after the drag starts level 1 and spends nothing; a fresh CoinStore reads
        // the stored balance, which is still 7.
        assertEquals(7, new CoinStore(player.app).coins);
    }

    @Test
    public void aLevelThatCostsCoinsIsPaidOnceAsTheCoinsFlyThenStarts() {
        savedScores(new int[] { 1, 900, 900, 1 }, new int[] { 2, 900, 900, 1 });
        Player player = Player.launch();
        PurchaseManager.instance.getCoinStore().addCoins(7);
        play(player);
        LevelSelectScene scene = LevelSelectScene.instance;
        assertEquals(7, scene.coinText.score);
        tapRow(player, 2);
        // The label counts down one per coin launched; the balance is kept until the last one lands.
        for (int i = 0; i < 60 && scene.coinText.score > 2; i++) {
            player.idle(0.05);
        }
        assertEquals(2, scene.coinText.score);
        // While the five coins fly, the stored balance is still 7.
        assertEquals(5, scene.particlePool.size());
        assertEquals(7, PurchaseManager.instance.getCoinStore().coins);
        // After two more seconds a fresh CoinStore reads 2, so the cost was stored once, and level
        // 3 is running.
        player.idle(2);
        assertEquals(2, new CoinStore(player.app).coins);
        assertEquals(2, scene.coinText.score);
        assertTrue(LevelScreen.current.active);
        assertEquals(3, LevelScreen.current.getLevelNumber());
    }

    @Test
    public void tooFewCoinsShowTheExchangePopupAndOpenTheCoinShop() {
        savedScores(new int[] { 1, 900, 900, 1 }, new int[] { 2, 900, 900, 1 });
        Player player = Player.launch();
        // Three coins, fewer than the five level 3 costs.
        PurchaseManager.instance.getCoinStore().addCoins(3);
        play(player);
        LevelSelectScene scene = LevelSelectScene.instance;
        tapRow(player, 2);
        player.idle(1);
        // After a second the popup is showing and input stays unlocked; two seconds later the menu
        // scene is shown instead and no coin is spent.
        assertTrue(scene.activeSprites.contains(scene.popupSprite));
        assertFalse(scene.inputLocked);
        player.idle(2);
        assertTrue(scene.menuScene.shown);
        assertFalse(scene.activeSprites.contains(scene.popupSprite));
        assertEquals(3, scene.coinText.score);
        assertEquals(3, PurchaseManager.instance.getCoinStore().coins);
        assertFalse(LevelScreen.current.active);
    }

    @Test
    public void theRankButtonEndsTheScrollAndAsksTheScoreBoardForRanks() {
        savedScores(new int[] { 1, 900, 1200, 2 });
        Player player = openLevelSelect();
        LevelSelectScene scene = LevelSelectScene.instance;
        // Under Robolectric a network is reported, so the score board is set up (loopback).
        assertTrue(PurchaseManager.instance.isLoggedIn());
        assertEquals(-1, scene.levelList.getLevel(0).rank);
        player.tap(scene, "rankButton");
        player.idle(0.5);
        assertEquals(-2, scene.levelList.getLevel(0).rank);

        float x = centreX();
        // A drag down starts a scroll, and the rank button ends it at once, with no idling; after
        // idling the list is back at the top bound.
        player.drag(x, 150, x, 210, 6, 50);
        assertTrue(scene.scrollActive);
        player.tap(scene, "rankButton");
        assertFalse(scene.scrollActive);
        player.idle(0.5);
        assertEquals(topBound(), map().getY(), EPS);
    }

    @Test
    public void backLeavesForTheMainMenuAndIsIgnoredWhileInputIsLocked() {
        Player player = openLevelSelect();
        LevelSelectScene scene = LevelSelectScene.instance;
        MainMenuScreen menu = MainMenuScreen.current;
        // Back switches to the main menu at once, with no idling needed.
        player.press(KeyEvent.KEYCODE_BACK);
        assertFalse(scene.active);
        assertSame(menu.getScene(), player.app.getEngine().getScene());

        // Play again and tap level 1; 0.2 s later input is locked, so Back is ignored and the
        // level still starts a second later.
        play(player);
        tapRow(player, 0);
        player.idle(0.2);
        player.press(KeyEvent.KEYCODE_BACK);
        assertTrue(scene.active);
        assertNotSame(menu.getScene(), player.app.getEngine().getScene());
        player.idle(1);
        assertTrue(LevelScreen.current.active);
    }

    /**
     * A 320 by 240 mdpi screen, with the list saved 40 units up.
     */
    @Test
    @Config(qualifiers = "w320dp-h240dp-mdpi")
    public void comingBackFromALevelBringsItsRowIntoViewAndReloadsTheScores() {
        savedListPosition(-40f);
        Player player = openLevelSelect();
        LevelSelectScene scene = LevelSelectScene.instance;
        LevelScreen level = LevelScreen.current;
        // A tap near the top edge lands on the list shifted up by 40 and starts a level.
        player.tap(centreX(), 5);
        player.idle(1.5);
        assertTrue(level.active);
        // The level's result is kept as a pass keeps it, then the player leaves through the menu.
        player.app.getLoader().insertScore(1, 900, 1200, 2);
        player.press(KeyEvent.KEYCODE_BACK);
        // Back opens the level's options scene, whose menu button leaves the level.
        player.tap(level.optionsScene, "menuButton");
        player.idle(1);
        assertFalse(level.active);
        assertSame(scene.getScene(), player.app.getEngine().getScene());
        // Level 1's row ends at the top bound.
        assertEquals(topBound() - map().itemHeight, map().getY(), EPS);
        assertStars(map().items[0], 0, 0, 1);
        assertEquals(1200, map().items[0].scoreText.value);
        // The reloaded scores unlock level 2 and change its medal tile to 0.
        assertTrue(scene.levelList.getLevel(1).isUnlocked());
        assertEquals(0, map().items[1].medal.getCurrentTileIndex());
        assertFalse(scene.inputLocked);
    }
}
