/* Stand-in for the 2D engine's asset texture source: reads an asset through a stream filter and decodes only its bounds. */
package source;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetSource implements TextureSource {
    public final String assetPath;
    private final int width;
    private final int height;
    private final IOException error;

    /** filter may be null: the asset is then read as it is. */
    public AssetSource(Context context, String assetPath, StreamFilter filter) {
        this.assetPath = assetPath;
        int w = 0;
        int h = 0;
        IOException failure = null;
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                InputStream filtered = filter == null ? in : filter.filterStream(in);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(filtered, null, options);
                w = options.outWidth;
                h = options.outHeight;
                if (w <= 0 || h <= 0) {
                    failure = new IOException("Not a decodable image: " + assetPath);
                    w = 0;
                    h = 0;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            failure = e;
        }
        this.width = w;
        this.height = h;
        this.error = failure;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void checkReadable() throws IOException {
        if (this.error != null) {
            throw this.error;
        }
    }
}
