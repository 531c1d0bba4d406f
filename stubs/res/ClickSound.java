/* Stand-in for the 2D engine's rectangle vertex buffer (the quad of one sprite), not audio: keeps its size, loaded into BufferObjectPool. */
package res;

import buffer.BufferObjectPool;

public class ClickSound {
    private final float width;
    private final float height;

    public ClickSound(float width, float height) {
        this.width = width;
        this.height = height;
        BufferObjectPool.getInstance().load(this);
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }
}
