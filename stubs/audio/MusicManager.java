/* Stand-in for the 2D engine's music manager: keeps each track's state (loaded, playing, paused, released); plays nothing. */
package audio;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    public static final int LOADED = 0;
    public static final int PLAYING = 1;
    public static final int PAUSED = 2;
    public static final int RELEASED = 3;

    private final List<String> paths = new ArrayList<String>();
    private final List<Integer> states = new ArrayList<Integer>();
    private final List<Integer> pausedByManager = new ArrayList<Integer>();

    /** Loads a track from the assets; the file must exist. Returns the track's id. */
    public int load(Context context, String assetPath) throws IOException {
        InputStream in = context.getAssets().open(assetPath);
        in.close();
        this.paths.add(assetPath);
        this.states.add(LOADED);
        return this.paths.size() - 1;
    }

    public int getState(int id) {
        return this.states.get(id);
    }

    public boolean isPlaying(int id) {
        return this.states.get(id) == PLAYING;
    }

    public void play(int id) {
        if (this.states.get(id) != RELEASED) {
            this.states.set(id, PLAYING);
        }
    }

    public void pause(int id) {
        if (this.states.get(id) == PLAYING) {
            this.states.set(id, PAUSED);
        }
    }

    /** Pauses every playing track (the activity is paused). */
    public void pause() {
        for (int id = 0; id < this.states.size(); id++) {
            if (this.states.get(id) == PLAYING) {
                this.states.set(id, PAUSED);
                this.pausedByManager.add(id);
            }
        }
    }

    /** Plays again the tracks that pause() stopped. */
    public void resume() {
        for (int id : this.pausedByManager) {
            if (this.states.get(id) == PAUSED) {
                this.states.set(id, PLAYING);
            }
        }
        this.pausedByManager.clear();
    }

    public void releaseAll() {
        for (int id = 0; id < this.states.size(); id++) {
            this.states.set(id, RELEASED);
        }
        this.pausedByManager.clear();
    }
}
