/* Stand-in for the game's asset decryption: returns the stream as it is (decodes nothing; the assets are plain placeholders). */
package crypto;

import java.io.InputStream;

public final class StreamDecryptor {
    private StreamDecryptor() {
    }

    public static InputStream decrypt(InputStream stream) {
        return stream;
    }
}
