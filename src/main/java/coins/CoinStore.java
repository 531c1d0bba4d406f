package coins;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's coin balance and the "rated" flag, kept in their own preference file.
 */
public final class CoinStore {
    private static final String PREFS_NAME = "coins";
    private static final String KEY_COINS = "coins";
    private static final String KEY_RATED = "rated";
    /** Coins given once, for opening the store page to rate the game. */
    private static final int RATE_REWARD = 100;

    public int coins;
    /** True once the player was sent to rate the game; the rate prompt is then never offered. */
    public boolean rated;

    private final SharedPreferences prefs;

    public CoinStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        coins = prefs.getInt(KEY_COINS, 0);
        rated = prefs.getBoolean(KEY_RATED, false);
    }

    /**
     * Adds delta (may be negative) and saves. The balance never goes below zero.
     */
    public synchronized void addCoins(int delta) {
        coins += delta;
        if (coins < 0) {
            coins = 0;
        }
        save();
    }

    public synchronized void save() {
        prefs.edit().putInt(KEY_COINS, coins).putBoolean(KEY_RATED, rated).commit();
    }

    /**
     * Marks the game as rated; the first time, the reward coins are added.
     */
    public synchronized void markRated() {
        if (!rated) {
            rated = true;
            coins += RATE_REWARD;
            save();
        }
    }
}
