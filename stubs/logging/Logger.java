/* Stand-in for the 2D engine's logger: android.util.Log, silent below the set level. */
package logging;

import android.util.Log;

/**
 * Sends debug messages and errors to android.util.Log under one tag, skipping those below the set
 * level.
 */
public final class Logger {

    private static final String TAG = "Engine";
    private static LogLevel level = LogLevel.VERBOSE;

    private Logger() {
    }

    public static void setLevel(LogLevel logLevel) {
        level = logLevel;
    }

    public static void log(String message) {
        if (level.compareTo(LogLevel.DEBUG) <= 0) {
            Log.d(TAG, message);
        }
    }

    public static void debug(String message) {
        log(message);
    }

    public static void log(Throwable error) {
        error(error);
    }

    public static void error(Throwable error) {
        if (level.compareTo(LogLevel.ERROR) <= 0) {
            Log.e(TAG, String.valueOf(error.getMessage()), error);
        }
    }
}
