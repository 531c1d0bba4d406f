/* Stand-in for the 2D engine's stream helpers. */
package util;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {

    private StreamUtils() {
    }

    /** Closes the stream if there is one, ignoring any error. */
    public static void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
