/* Stand-in for the 2D engine's sound-effect manager: keeps each sound's state (loaded, play count, released); plays nothing. */
package audio;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    private final List<String> paths = new ArrayList<String>();
    private final List<Integer> playCounts = new ArrayList<Integer>();
    private boolean released;

    /** Loads a sound from the assets; the file must exist. Returns the sound's id. */
    public int load(Context context, String assetPath) throws IOException {
        InputStream in = context.getAssets().open(assetPath);
        in.close();
        this.paths.add(assetPath);
        this.playCounts.add(0);
        this.released = false;
        return this.paths.size() - 1;
    }

    public void play(int id) {
        if (!this.released) {
            this.playCounts.set(id, this.playCounts.get(id) + 1);
        }
    }

    /** How many times the sound was played since it was loaded. */
    public int getPlayCount(int id) {
        return this.playCounts.get(id);
    }

    public void releaseAll() {
        this.released = true;
    }
}
