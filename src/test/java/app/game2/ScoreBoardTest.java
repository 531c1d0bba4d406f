package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;

import com.google.android.gms.games.PlayerSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import data.DatabaseHelper;
import menu.LevelMap;
import scores.ScoreEntry;
import server.MakerServer;
import shop.PurchaseManager;
import text.TextLabel;
import testing.Player;

/** The online score board through the maker's server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ScoreBoardTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private MakerServer server;

    @Before
    public void startServer() throws Exception {
        server = MakerServer.start("127.0.0.1", 0).publish();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** A vertical drag in small moves, then the finger lifts. */
    private static void dragAndLift(Player player, float x, float fromY, float toY) {
        player.touch(player.drag(x, fromY, x, toY, 5, 50), MotionEvent.ACTION_UP, x, toY);
        player.idle(0.2);
    }

    @Test
    public void passingALevelSubmitsTheScoreAndShowsItsRank() {
        server.putScore(1, "rival", 900);
        Player player = Player.launch();
        assertTrue(PurchaseManager.instance.isLoggedIn());
        LevelSelectScene list = openLevelList(player);
        tapLevel(player, list.levelMap, 0);
        LevelScreen level = LevelScreen.current;
        assertTrue(player.idleUntil(() -> level.active, 5));

        // Passing a level by play is not reached here: the pass runs the game's own LevelPassTask.
        player.app.runOnUpdateThread(() -> {
            level.gameScreen.addScore(500);
            new LevelPassTask(level).run();
        });
        assertTrue(player.idleUntil(() -> level.levelScene.rankText.value == 2, 10));
        assertEquals(Integer.valueOf(500), server.scoreOf(1, PlayerSignIn.signIn(context)));
    }

    @Test
    public void theLevelListShowsLevelAndCoinRanks() {
        saveScore(1, 500);
        saveScore(2, 300);
        context.getSharedPreferences("coins", Context.MODE_PRIVATE).edit().putInt("coins", 20).commit();
        server.putScore(1, "rival", 900);
        server.putScore(ScoreEntry.COINS, "rival", 17);
        Player player = Player.launch();
        LevelSelectScene list = openLevelList(player);

        // A drag that settles asks for the ranks of the scored levels that have none yet.
        dragAndLift(player, 160, 150, 120);
        assertTrue(player.idleUntil(() -> rankShown(list, 0) == 2 && rankShown(list, 1) == 1, 10));
        assertEquals(-1, list.levelList.getLevel(2).rank);

        // The rank button asks for the coin rank too: 20 coins beat 17.
        player.tap(list, "rankButton");
        assertTrue(player.idleUntil(() -> list.coinRankText.value == 1, 10));

        // Level 3 costs 5 coins: 15 left, the coin rank drops behind the rival's 17. (The list of
        // three levels is shorter than the screen: it sprang to the bottom; a drag brings it back.)
        dragAndLift(player, 160, 150, 200);
        tapLevel(player, list.levelMap, 2);
        assertTrue(player.idleUntil(() -> list.coinRankText.value == 2, 10));
        assertEquals(Integer.valueOf(15), server.scoreOf(ScoreEntry.COINS, PlayerSignIn.signIn(context)));
    }

    @Test
    public void withoutANetworkTheGameRunsWithoutTheScoreBoard() {
        saveScore(1, 500);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Player player = Player.launch();
        assertFalse(PurchaseManager.instance.isLoggedIn());
        assertNull(PurchaseManager.instance.getScoreBoard());

        LevelSelectScene list = openLevelList(player);
        player.tap(list, "rankButton");
        player.idle(1);
        assertEquals(-1, list.levelList.getLevel(0).rank);
        tapLevel(player, list.levelMap, 0);
        assertTrue(player.idleUntil(() -> LevelScreen.current.active, 5));
        assertSame(LevelScreen.current.getScene(), player.app.getEngine().getScene());
    }

    private static LevelSelectScene openLevelList(Player player) {
        MainMenuScreen menu = MainMenuScreen.current;
        player.tap(menu, "playButton");
        player.idle(1);
        return menu.levelSelect;
    }

    private static void tapLevel(Player player, LevelMap map, int index) {
        player.tap(map.getX() + map.getWidth() / 2, map.getY() + map.itemHeight * (index + 0.5f));
        player.idle(1);
    }

    private static int rankShown(LevelSelectScene list, int index) {
        return ReflectionHelpers.<TextLabel>getField(list.levelMap.items[index], "rankText").value;
    }

    /** A result kept from an earlier session (offline: it has no rank yet). */
    private void saveScore(int level, int score) {
        DatabaseHelper helper = new DatabaseHelper(context);
        helper.db.execSQL("INSERT INTO scores (level, lastscore, bestscore, stars) VALUES (?, ?, ?, ?)",
                new Object[] { level, score, score, 1 });
        helper.close();
    }
}
