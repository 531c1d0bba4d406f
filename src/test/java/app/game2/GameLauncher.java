package app.game2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valberia.marbleblast2.GameApp;

import java.io.InputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import promo.PosterStore;
import scene.Scene;
import server.MakerServer;
import shop.PurchaseManager;

/**
 * The start command (see README): starts the maker's server stand-in on a free loopback port
 * (holding the poster from assets/poster), launches GameApp under Robolectric, advances the main
 * Looper for -Dseconds (default 5) and prints the log and the screen that is up. Not a test:
 * surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        MakerServer server = MakerServer.start("127.0.0.1", 0).publish();
        try (InputStream poster = RuntimeEnvironment.getApplication().getAssets().open("poster/poster.png")) {
            server.setPoster(7, "com.example.othergame", "poster_7.png", "http://127.0.0.1/othergame", poster.readAllBytes());
        }
        System.out.println("Maker's server stand-in on " + server.getHost() + ":" + server.getPort());
        GameApp app = Robolectric.buildActivity(GameApp.class).setup().get();
        int seconds = Integer.getInteger("seconds", 5);
        // In small steps with a little real time, so the game's network threads (score board,
        // poster) get their answers in.
        for (int step = 0; step < seconds * 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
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
        System.out.println("Player signed in to the score board: " + PurchaseManager.instance.isLoggedIn()
                + "; poster received: " + (PosterStore.instance.getPoster().appId != -1));
        server.close();
    }
}
