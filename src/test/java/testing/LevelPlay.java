package testing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.robolectric.util.ReflectionHelpers;

import app.game.Level;
import app.game2.LevelScreen;
import app.game2.LevelSelectScene;
import app.game2.MainMenuScreen;
import app.items.ActionItem;
import app.items.FlipItem;
import app.map.MapData;
import menu.LevelMap;

/** Steps of playing level 1 as a player: enter it from the main menu, wait for play, shoot items, pass or fail. */
public final class LevelPlay {

    public final Player player;
    public Level level;

    private LevelPlay(Player player) {
        this.player = player;
    }

    /** Launches the game, taps Play and then level 1's row on the level list. */
    public static LevelPlay enterLevelOne() {
        return enterLevelOne(Player.launch());
    }

    /** Taps Play on the main menu that is up, and then level 1's row. */
    public static LevelPlay enterLevelOne(Player player) {
        return enterLevel(player, 0);
    }

    /** Taps Play on the main menu that is up, and then the row of a level (0-based). */
    public static LevelPlay enterLevel(Player player, int index) {
        LevelPlay play = new LevelPlay(player);
        play.player.tap(MainMenuScreen.current, "playButton");
        play.player.idle(1);
        play.tapRow(index);
        return play;
    }

    /** Taps the row of a level (0-based) on the level list that is up, and waits for the level. */
    public void tapRow(int index) {
        LevelMap list = ReflectionHelpers.getField(LevelSelectScene.instance, "levelMap");
        float[] row = list.transformPoint(list.getWidth() / 2, list.itemHeight * (index + 0.5f));
        player.tap(row[0], row[1]);
        player.idle(0.8);
        level = Level.instance;
    }

    public int phase() {
        return ReflectionHelpers.getField(level, "phase");
    }

    /** Waits for the path trails to end and the first marble to roll. */
    public void startPlay() {
        for (int i = 0; i < 200 && phase() == 0; i++)
            player.idle(0.05);
        assertTrue(phase() > 0);
        player.idle(0.1);
    }

    /** Waits until the whole chain has entered, then clears it with two pop-ins (Flip items). */
    public void clearChains() {
        while (ReflectionHelpers.<Integer>getField(ReflectionHelpers.getField(level, "primaryHolder"), "remaining") > 0)
            player.idle(1);
        shootItem(FlipItem.class);
        player.idle(2);
        shootItem(FlipItem.class);
        player.idle(1);
    }

    /** Plays the level to a pass, until the result overlay comes up. */
    public void pass() {
        startPlay();
        clearChains();
        waitForOverlay("levelScene");
    }

    /** Lets marbles through until five are gone (at most 90 s). */
    public void letMarblesThrough() {
        for (int i = 0; i < 90 && phase() == 1; i++)
            player.idle(1);
    }

    /** Plays the level to a fail, until the game-over overlay comes up. */
    public void fail() {
        startPlay();
        letMarblesThrough();
        waitForOverlay("gameOverScene");
    }

    /** Advances the game until the level screen's overlay kept in the named field is shown (at most 10 s). */
    private void waitForOverlay(String field) {
        for (int i = 0; i < 200 && !ReflectionHelpers.<game.level.BaseScene>getField(LevelScreen.current, field).shown; i++)
            player.idle(0.05);
        assertTrue(ReflectionHelpers.<game.level.BaseScene>getField(LevelScreen.current, field).shown);
    }

    /**
     * Items come by chance after matches; this places one through the level's own spawn method
     * below the chains, shoots it and waits for its 0.3 s animation.
     */
    public void shootItem(Class<? extends ActionItem> type) {
        List<?> traps = ReflectionHelpers.getField(level, "traps");
        ActionItem item = null;
        for (int i = 0; i < 100000 && item == null; i++) {
            level.spawnAt(startX(), startY() - 120);
            if (!traps.isEmpty() && type.isInstance(traps.get(0)))
                item = (ActionItem) traps.get(0);
            else if (!traps.isEmpty())
                level.removeTrap((ActionItem) traps.get(0));
        }
        assertNotNull(item);
        shootAt(item.getX() + item.getWidth() / 2, item.getY() + item.getHeight() / 2);
        player.idle(0.4);
        assertFalse(traps.contains(item));
        assertTrue(ReflectionHelpers.<List<?>>getField(level, "balls").isEmpty());
    }

    /** A touch at a point of the level, through the screen. */
    public void shootAt(float x, float y) {
        float[] screen = level.transformPoint(x, y);
        player.tap(screen[0], screen[1]);
        player.idle(0.1);
    }

    public MapData map() {
        return ReflectionHelpers.getField(level, "levelData");
    }

    /** The stars (0 to 3) a score earns against the map's thresholds. */
    public int starsFor(int score) {
        MapData map = map();
        return (score >= map.starScoreOne ? 1 : 0) + (score >= map.starScoreTwo ? 1 : 0) + (score >= map.starScoreThree ? 1 : 0);
    }

    public float startX() {
        return map().tileset.getStartX();
    }

    public float startY() {
        return map().tileset.getStartY();
    }
}
