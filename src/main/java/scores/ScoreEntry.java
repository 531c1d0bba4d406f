package scores;

/**
 * One score-board entry: a level (1-based) or the coin total (id 9999), its score, and the
 * player's rank.
 */
public final class ScoreEntry {
    /** Id of the coin-total board. */
    public static final int COINS = 9999;

    /** Level number (1-based), or COINS. */
    public int id;
    /** The player's rank; -1 when the server holds no record. */
    public int rank = -1;
    public int score;

    public ScoreEntry(int id) {
        this.id = id;
    }

    public ScoreEntry(int id, int score) {
        this.id = id;
        this.score = score;
    }
}
