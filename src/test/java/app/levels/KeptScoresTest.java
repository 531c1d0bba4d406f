/*
 * One test that passes level one, returns with Back to the level list and checks the first row's
 * best score, score text and star tiles, and that only the second row is newly unlocked. It then
 * quits, relaunches and checks that a newly built level list shows the same values, so they must
 * come from what the pass saved.
 */
package app.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.game.GameScreen;
import app.game2.LevelSelectScene;
import app.game2.MainMenuScreen;
import menu.LevelItem;
import menu.LevelMap;
import testing.LevelPlay;
import testing.Player;

@RunWith(RobolectricTestRunner.class)
public class KeptScoresTest {

    @Test
    public void aPassShowsOnTheLevelListAndIsReadBackAfterTheGameStartsAgain() {
        LevelPlay play = LevelPlay.enterLevelOne();
        // Level 2 starts locked, so its unlock below is caused by the pass.
        assertFalse(items()[1].data.isUnlocked());
        play.pass();
        int score = GameScreen.instance.getScore();
        // Stars are derived from the final score by the harness, the same rule the list must show.
        int stars = play.starsFor(score);
        play.player.press(KeyEvent.KEYCODE_BACK);
        assertTrue(LevelSelectScene.instance.isShown());
        assertListed(score, stars);

        LevelSelectScene before = LevelSelectScene.instance;
        play.player.quit();
        Player player = Player.launch();
        player.tap(MainMenuScreen.current, "playButton");
        player.idle(0.5);
        // A different scene instance proves the values below are read back, not left over in
        // memory.
        assertNotSame(before, LevelSelectScene.instance);
        assertListed(score, stars);
    }

    private static void assertListed(int score, int stars) {
        LevelItem[] items = items();
        assertEquals(score, items[0].data.bestScore);
        assertEquals(score, items[0].scoreText.value);
        for (int i = 0; i < 3; i++) {
            assertTrue(items[0].stars[i].visible);
            // Earned stars show tile 0 and the rest tile 1; for 2 stars the three indices are 0,
            // 0, 1.
            assertEquals(i < stars ? 0 : 1, items[0].stars[i].getCurrentTileIndex());
        }
        assertTrue(items[1].data.isUnlocked());
        assertEquals(0, items[1].medal.getCurrentTileIndex());
        assertFalse(items[2].data.isUnlocked());
    }

    private static LevelItem[] items() {
        // levelMap is private, hence the reflective read of its items.
        return ReflectionHelpers.<LevelMap>getField(LevelSelectScene.instance, "levelMap").items;
    }
}
