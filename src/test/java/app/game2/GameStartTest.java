/*
 * Starts the game activity under Robolectric and checks what is in place once startup work has
 * run. It checks that the main menu is the engine's scene and that the music and sound switches
 * are taken from preferences written before launch.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.valberia.marbleblast2.GameApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.SoundEffects;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    /**
     * Builds the activity through its full setup lifecycle, then advances the main Looper's clock
     * by three seconds so scheduled startup work runs; both tests expect the main menu to be up
     * after this.
     */
    static GameApp launch() {
        GameApp app = Robolectric.buildActivity(GameApp.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return app;
    }

    @Test
    public void startShowsTheMainMenu() {
        GameApp app = launch();
        MainMenuScreen menu = MainMenuScreen.current;
        assertNotNull(menu);
        assertTrue(menu.active);
        assertSame(menu.getScene(), app.getEngine().getScene());
        // On a fresh start the list holds 12 levels and the first one is unlocked.
        assertEquals(12, menu.levelSelect.levelList.getLevelCount());
        assertTrue(menu.levelSelect.levelList.getLevel(0).isUnlocked());
    }

    @Test
    public void soundSwitchesComeFromThePreferences() {
        // Written with commit, which writes synchronously, so the values are stored before launch
        // reads them; music off with sound on shows that the two switches are read separately.
        RuntimeEnvironment.getApplication().getSharedPreferences("Ezjoy.MarbleBlast", Context.MODE_PRIVATE)
                .edit().putBoolean("MusicSwitch", false).putBoolean("SoundSwitch", true).commit();
        launch();
        assertFalse(SoundEffects.instance.musicEnabled);
        assertTrue(SoundEffects.instance.soundEnabled);
    }
}
