/* Stand-in for the 2D engine's tiled texture region: a grid (here a strip) of equal tiles; its size is one tile's size. */
package texture;

public class TiledFrame extends SpriteFrame {
    public final int columns;
    public final int rows;
    public final int tileCount;

    /** width and height are the whole strip's; getWidth()/getHeight() then give one tile. */
    public TiledFrame(TextureBatch texture, int texX, int texY, int width, int height, int columns, int rows) {
        super(texture, texX, texY, width, height);
        if (columns < 1 || rows < 1) {
            throw new IllegalArgumentException("A tiled region needs at least one column and one row");
        }
        this.columns = columns;
        this.rows = rows;
        this.tileCount = columns * rows;
    }

    public int getTileWidth() {
        return super.getWidth() / this.columns;
    }

    public int getTileHeight() {
        return super.getHeight() / this.rows;
    }

    @Override
    public int getWidth() {
        return getTileWidth();
    }

    @Override
    public int getHeight() {
        return getTileHeight();
    }
}
