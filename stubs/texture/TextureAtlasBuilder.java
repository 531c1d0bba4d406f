/* Stand-in for the 2D engine's buildable texture atlas: collects sources, then packs them in rows on build(). */
package texture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import atlas.TextureFormat;
import source.TextureSource;

public class TextureAtlasBuilder extends TextureBatch {
    private final List<TextureSource> sources = new ArrayList<TextureSource>();
    private final List<SpriteFrame> frames = new ArrayList<SpriteFrame>();

    public TextureAtlasBuilder(int width, int height) {
        this(width, height, TextureOptions.DEFAULT);
    }

    public TextureAtlasBuilder(int width, int height, TextureOptions options) {
        super(width, height, options);
    }

    /** Queues a source whose region is placed on this atlas by build(). */
    public void add(TextureSource source, SpriteFrame frame) {
        this.sources.add(source);
        this.frames.add(frame);
    }

    /**
     * Places every queued region, left to right in rows, keeping format.spacing pixels between
     * them. Throws if a source cannot be read or the regions do not fit.
     */
    public void build(TextureFormat format) throws IOException {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < this.sources.size(); i++) {
            TextureSource source = this.sources.get(i);
            source.checkReadable();
            int w = source.getWidth();
            int h = source.getHeight();
            if (x > 0 && x + w > this.width) {
                x = 0;
                y += rowHeight + format.spacing;
                rowHeight = 0;
            }
            checkBounds(x, y, w, h);
            this.frames.get(i).setTexturePosition(x, y);
            x += w + format.spacing;
            rowHeight = Math.max(rowHeight, h);
        }
        this.sources.clear();
        this.frames.clear();
    }
}
