package scoreboard;

import java.util.ArrayList;

/**
 * Answer of a score-board request. Called on the client's worker thread.
 */
public abstract class RankCallback {

    public abstract void onFailed();

    /**
     * @param entries the scores.ScoreEntry list the server answered, in the order asked
     */
    public abstract void onRanksReceived(ArrayList entries);
}
