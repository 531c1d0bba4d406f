package data;

/**
 * A game data file (level map, track file, score data) could not be read.
 */
public class DataException extends Exception {

    public DataException(String message) {
        super(message);
    }

    public DataException(Throwable cause) {
        super(cause);
    }
}
