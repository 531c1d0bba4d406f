/* Stand-in for the 2D engine's bitmap texture source: a texture source backed by an android.graphics.Bitmap. */
package bitmap;

import android.graphics.Bitmap;

import java.io.IOException;

import source.TextureSource;

public class BitmapSource implements TextureSource {
    private final Bitmap bitmap;

    public BitmapSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return this.bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return this.bitmap.getHeight();
    }

    @Override
    public void checkReadable() throws IOException {
        if (this.bitmap.isRecycled()) {
            throw new IOException("Bitmap is recycled");
        }
    }
}
