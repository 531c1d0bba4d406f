package app.game2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valberia.marbleblast2.GameApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import scene.Scene;

/**
 * The start command (see README): launches GameApp under Robolectric, advances the main Looper
 * for -Dseconds (default 5) and prints the log and the screen that is up. Not a test: surefire
 * runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        GameApp app = Robolectric.buildActivity(GameApp.class).setup().get();
        int seconds = Integer.getInteger("seconds", 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Scene scene = app.getEngine().getScene();
        String screen = "splash screen";
        if (MainMenuScreen.current != null && scene == MainMenuScreen.current.getScene())
            screen = "main menu";
        else if (LevelSelectScene.instance != null && scene == LevelSelectScene.instance.getScene())
            screen = "level select";
        else if (LevelScreen.current != null && scene == LevelScreen.current.getScene())
            screen = "level " + LevelScreen.current.getLevelNumber();
        System.out.println("After " + seconds + " s the screen up is: " + screen
                + (scene != null && scene.getChildScene() != null ? " (with an overlay)" : ""));
    }
}
