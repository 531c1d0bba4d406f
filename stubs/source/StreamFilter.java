/* Stand-in for the 2D engine's input-stream filter hook: wraps a stream before it is decoded (e.g. to decrypt it). */
package source;

import java.io.InputStream;

public interface StreamFilter {
    InputStream filterStream(InputStream stream);
}
