/* Stand-in for the engine's saved camera state: the camera bounds at the time it was taken. */
package gl;

public final class GlState {

    public final float minX;
    public final float minY;
    public final float width;
    public final float height;

    public GlState(float minX, float minY, float width, float height) {
        this.minX = minX;
        this.minY = minY;
        this.width = width;
        this.height = height;
    }
}
