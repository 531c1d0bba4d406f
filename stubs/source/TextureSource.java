/* Stand-in for the 2D engine's texture source: an image of known size that can be packed on an atlas. */
package source;

import java.io.IOException;

public interface TextureSource {
    int getWidth();

    int getHeight();

    /** Throws the error met while reading the image, if any. */
    void checkReadable() throws IOException;
}
