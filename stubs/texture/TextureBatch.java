/* Stand-in for the 2D engine's texture: a fixed-size surface that regions are placed on; keeps state, uploads nothing. */
package texture;

public class TextureBatch {
    public final int width;
    public final int height;
    public final TextureOptions options;

    public TextureBatch(int width, int height, TextureOptions options) {
        this.width = width;
        this.height = height;
        this.options = options;
    }

    /** Throws when a width x height region placed at (x, y) would not lie inside this texture. */
    public void checkBounds(int x, int y, int width, int height) {
        if (x < 0 || y < 0 || x + width > this.width || y + height > this.height) {
            throw new IllegalArgumentException("Region " + width + "x" + height + " at (" + x + "," + y
                    + ") exceeds the " + this.width + "x" + this.height + " texture");
        }
    }
}
