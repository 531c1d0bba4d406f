package shop;

import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.valberia.appext.activity.BaseGameApp;

import java.io.IOException;

import audio.MusicManager;
import audio.SoundManager;
import data.ResourceLoader;
import text.FontProvider;

/**
 * The game's sound effects, music tracks and fonts by id, with the sound and music switches.
 * Sounds are basePath + "sfx_" + id + ".wav", tracks basePath + "music_" + id + ".wav".
 */
public final class SoundEffects {
    public static final SoundEffects instance = new SoundEffects();

    private static final int[] SOUND_IDS = { 1, 2, 3, 4, 6, 7, 9, 10, 11, 12, 13 };
    private static final int[] MUSIC_IDS = { 0, 1 };
    /** Font ids and their sizes in pixels on a 480-pixel-wide screen. */
    private static final int[][] FONTS = { { 0, 24 }, { 2, 32 } };

    public boolean soundEnabled = true;
    public boolean musicEnabled = true;

    private SoundManager soundManager;
    private MusicManager musicManager;
    private final SparseIntArray sounds = new SparseIntArray();
    private final SparseIntArray tracks = new SparseIntArray();
    private final SparseArray<FontProvider> fonts = new SparseArray<FontProvider>();
    /** The track that should be playing while music is on; -1 for none. */
    private int currentMusic = -1;

    private SoundEffects() {
    }

    /**
     * Loads every sound and track and makes the fonts. Runs after AssetManager.load on the update
     * thread; both switches start on (the saved settings are applied afterwards).
     */
    public synchronized void load(BaseGameApp app, ResourceLoader loader, AssetManager assets, String basePath) {
        soundEnabled = true;
        musicEnabled = true;
        currentMusic = -1;
        sounds.clear();
        tracks.clear();
        fonts.clear();
        soundManager = app.getEngine().getSoundManager();
        musicManager = app.getEngine().getMusicManager();
        try {
            for (int id : SOUND_IDS) {
                sounds.put(id, soundManager.load(app, basePath + "sfx_" + id + ".wav"));
            }
            for (int id : MUSIC_IDS) {
                tracks.put(id, musicManager.load(app, basePath + "music_" + id + ".wav"));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot load audio under " + basePath, e);
        }
        for (int[] font : FONTS) {
            fonts.put(font[0], new FontProvider(Typeface.DEFAULT_BOLD, font[1] * BaseGameApp.scale));
        }
    }

    public synchronized void playSound(int id) {
        if (soundEnabled && soundManager != null && sounds.indexOfKey(id) >= 0) {
            soundManager.play(sounds.get(id));
        }
    }

    /** Plays track id (looping) while music is on; with music off it starts when music is turned on. */
    public synchronized void playMusic(int id) {
        if (tracks.indexOfKey(id) < 0) {
            return;
        }
        currentMusic = id;
        if (musicEnabled) {
            musicManager.play(tracks.get(id));
        }
    }

    public synchronized void pauseMusic(int id) {
        if (tracks.indexOfKey(id) < 0) {
            return;
        }
        musicManager.pause(tracks.get(id));
        if (currentMusic == id) {
            currentMusic = -1;
        }
    }

    public synchronized void toggleSound() {
        soundEnabled = !soundEnabled;
    }

    /** Turning music off pauses the playing track; turning it on plays it again. */
    public synchronized void toggleMusic() {
        if (musicEnabled) {
            muteMusic();
        } else {
            musicEnabled = true;
            if (currentMusic >= 0) {
                musicManager.play(tracks.get(currentMusic));
            }
        }
    }

    public synchronized void muteSound() {
        soundEnabled = false;
    }

    public synchronized void muteMusic() {
        musicEnabled = false;
        if (currentMusic >= 0) {
            musicManager.pause(tracks.get(currentMusic));
        }
    }

    public synchronized FontProvider getFont(int id) {
        return fonts.get(id);
    }
}
