/* Stand-in for the 2D engine's camera: the visible rectangle in scene coordinates (no projection). */
package render;

import gl.GlState;

public class Camera {

    private final float initialX;
    private final float initialY;
    private final float initialWidth;
    private final float initialHeight;

    private float minX;
    private float minY;
    private float width;
    private float height;
    private float zNear = -1f;
    private float zFar = 1f;

    public Camera(float x, float y, float width, float height) {
        this.initialX = x;
        this.initialY = y;
        this.initialWidth = width;
        this.initialHeight = height;
        set(x, y, width, height);
    }

    private void set(float x, float y, float width, float height) {
        this.minX = x;
        this.minY = y;
        this.width = width;
        this.height = height;
    }

    public float getMinX() {
        return minX;
    }

    public float getMinY() {
        return minY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Only stores the planes, and nothing in this stub reads them, unlike the engine's camera,
     * which uses them as the depth range of its orthographic projection.
     */
    public void setZClippingPlanes(float near, float far) {
        this.zNear = near;
        this.zFar = far;
    }

    /** Snapshot of the current bounds, for restoreState. */
    public GlState saveState() {
        return new GlState(minX, minY, width, height);
    }

    /** Back to the bounds the camera was made with. */
    public void resetViewport() {
        set(initialX, initialY, initialWidth, initialHeight);
    }

    public void restoreState(GlState state) {
        if (state != null) {
            set(state.minX, state.minY, state.width, state.height);
        }
    }
}
