/* Stand-in for the 2D engine's texture region: a rectangle on a texture; its texture-coordinate buffer is counted by BufferObjectPool. */
package texture;

import buffer.BufferObjectPool;

public class SpriteFrame {
    public final TextureBatch texture;
    private int texX;
    private int texY;
    private int width;
    private int height;

    public SpriteFrame(TextureBatch texture, int texX, int texY, int width, int height) {
        this.texture = texture;
        this.texX = texX;
        this.texY = texY;
        this.width = width;
        this.height = height;
        BufferObjectPool.getInstance().load(this);
    }

    /** Moves the region on its texture (atlas packing). */
    public void setTexturePosition(int texX, int texY) {
        this.texX = texX;
        this.texY = texY;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /** Crops the region; everyone who shares it sees the new width. */
    public void setWidth(int width) {
        this.width = width;
    }

    /** Frees the region's buffer; done before its texture is unloaded. */
    public void release() {
        BufferObjectPool.getInstance().unload(this);
    }
}
