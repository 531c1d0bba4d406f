package shop;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Play statistics kept in the game's preferences: total play time and best combo.
 */
public final class GameStats {
    private static final String KEY_PLAY_TIME = "StatPlayTime";
    private static final String KEY_BEST_COMBO = "StatBestCombo";

    private static SharedPreferences prefs;
    private static long playTime;
    private static int bestCombo;

    private GameStats() {
    }

    public static synchronized void load(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        playTime = prefs.getLong(KEY_PLAY_TIME, 0L);
        bestCombo = prefs.getInt(KEY_BEST_COMBO, 0);
    }

    /**
     * Adds this session's play time (ms) to the total and saves the statistics.
     */
    public static synchronized void save(long elapsedMillis) {
        if (prefs == null) {
            return;
        }
        playTime += elapsedMillis;
        prefs.edit().putLong(KEY_PLAY_TIME, playTime).putInt(KEY_BEST_COMBO, bestCombo).commit();
    }

    public static synchronized void recordCombo(int combo) {
        if (combo > bestCombo) {
            bestCombo = combo;
        }
    }
}
