/* Stand-in for the 2D engine's tiled sprite: shows one tile of a tiled region (keeps the index). */
package sprite;

import res.ClickSound;
import texture.TiledFrame;

/**
 * setFrame stores any index unchecked; getTileCount reads the region's columns times rows.
 */
public class TiledSprite extends ActionSequence {

    protected final TiledFrame tiledFrame;
    private int tileIndex = 0;

    public TiledSprite(float x, float y, TiledFrame frame) {
        this(x, y, frame, null);
    }

    public TiledSprite(float x, float y, TiledFrame frame, ClickSound vertexBuffer) {
        this(x, y, frame.getTileWidth(), frame.getTileHeight(), frame, vertexBuffer);
    }

    public TiledSprite(float x, float y, float width, float height, TiledFrame frame, ClickSound vertexBuffer) {
        super(x, y, width, height, vertexBuffer);
        this.tiledFrame = frame;
    }

    public TiledFrame getTiledFrame() {
        return tiledFrame;
    }

    public int getCurrentTileIndex() {
        return tileIndex;
    }

    public void setFrame(int tileIndex) {
        this.tileIndex = tileIndex;
    }

    protected int getTileCount() {
        return tiledFrame.tileCount;
    }
}
