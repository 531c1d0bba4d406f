/* Stand-in for the 2D engine's texture-region factory: makes regions from assets (read through a global stream filter), bitmaps or other sources. */
package region;

import android.content.Context;

import java.io.IOException;

import source.AssetSource;
import source.StreamFilter;
import source.TextureSource;
import texture.SpriteFrame;
import texture.TextureAtlasBuilder;
import texture.TextureBatch;
import texture.TiledFrame;

public final class StreamFilters {
    private static StreamFilter filter;
    private static String basePath = "";

    private StreamFilters() {
    }

    /** The filter every asset read by createFromAsset/createTiledFromAsset passes through. */
    public static void setFilter(StreamFilter streamFilter) {
        filter = streamFilter;
    }

    public static void setBasePath(String path) {
        basePath = path;
    }

    /** A region the size of the image basePath + assetName, placed at (texX, texY). */
    public static SpriteFrame createFromAsset(TextureBatch texture, Context context, String assetName, int texX, int texY) {
        AssetSource source = readAsset(context, assetName);
        texture.checkBounds(texX, texY, source.getWidth(), source.getHeight());
        return new SpriteFrame(texture, texX, texY, source.getWidth(), source.getHeight());
    }

    /** A tiled region cut from the image basePath + assetName into columns x rows equal tiles. */
    public static TiledFrame createTiledFromAsset(TextureBatch texture, Context context, String assetName, int texX, int texY, int columns, int rows) {
        AssetSource source = readAsset(context, assetName);
        texture.checkBounds(texX, texY, source.getWidth(), source.getHeight());
        return new TiledFrame(texture, texX, texY, source.getWidth(), source.getHeight(), columns, rows);
    }

    /** A region the size of the source, placed on the atlas when it is built. */
    public static SpriteFrame createFrame(TextureAtlasBuilder atlas, TextureSource source) {
        SpriteFrame frame = new SpriteFrame(atlas, 0, 0, source.getWidth(), source.getHeight());
        atlas.add(source, frame);
        return frame;
    }

    private static AssetSource readAsset(Context context, String assetName) {
        AssetSource source = new AssetSource(context, basePath + assetName, filter);
        try {
            source.checkReadable();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read texture asset " + basePath + assetName, e);
        }
        return source;
    }
}
