package data;

/**
 * One row of the scores table.
 */
public final class ScoreRecord {
    public final int id;
    /** Level number, 1-based. */
    public final int level;
    /** Score of the last run; -1 when the level was skipped and never played. */
    public final int lastScore;
    public final int bestScore;
    /** Best stars reached on the level. */
    public final int stars;

    public ScoreRecord(int id, int level, int lastScore, int bestScore, int stars) {
        this.id = id;
        this.level = level;
        this.lastScore = lastScore;
        this.bestScore = bestScore;
        this.stars = stars;
    }
}
