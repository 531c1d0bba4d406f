package app.game2;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Player;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void playShowsTheLevelSelectScreen() {
        Player player = Player.launch();
        MainMenuScreen menu = MainMenuScreen.current;
        player.tap(menu, "playButton");
        player.idle(1);
        assertTrue(menu.levelScreen.active);
        assertSame(menu.levelScreen.getScene(), player.app.getEngine().getScene());
    }
}
