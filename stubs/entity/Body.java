/* Stand-in for the 2D engine's shape: an entity with a size that can be hit-tested and touched.
   Keeps size, blend function, velocity and vertex buffer; draws nothing. */
package entity;

import javax.microedition.khronos.opengles.GL10;

import input.TouchEvent;
import render.Camera;
import res.ClickSound;
import scene.Touchable;

public abstract class Body extends Actor implements Touchable {

    protected float width;
    protected float height;
    protected float baseWidth;
    protected float baseHeight;

    protected int blendSrc = GL10.GL_ONE;
    protected int blendDst = GL10.GL_ONE_MINUS_SRC_ALPHA;

    protected float velocityX = 0f;
    protected float velocityY = 0f;

    protected final ClickSound vertexBuffer;

    protected Body(float x, float y) {
        this(x, y, 0f, 0f, null);
    }

    protected Body(float x, float y, float width, float height, ClickSound vertexBuffer) {
        super(x, y);
        this.width = width;
        this.height = height;
        this.baseWidth = width;
        this.baseHeight = height;
        this.vertexBuffer = vertexBuffer;
        this.rotationCenterX = width / 2f;
        this.rotationCenterY = height / 2f;
        this.scaleCenterX = width / 2f;
        this.scaleCenterY = height / 2f;
    }

    // ---- size ----

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getBaseWidth() {
        return baseWidth;
    }

    public float getBaseHeight() {
        return baseHeight;
    }

    public float getScaledWidth() {
        return getWidth() * scaleX;
    }

    public float getScaledHeight() {
        return getHeight() * scaleY;
    }

    public ClickSound getVertexBuffer() {
        return vertexBuffer;
    }

    public void setBlendFunction(int src, int dst) {
        this.blendSrc = src;
        this.blendDst = dst;
    }

    /** Moves by (vx, vy) units per second on every update from now on. */
    public void applyForce(float vx, float vy) {
        this.velocityX = vx;
        this.velocityY = vy;
    }

    @Override
    public void reset() {
        super.reset();
        velocityX = 0f;
        velocityY = 0f;
    }

    // ---- touch ----

    /** Hit test in scene coordinates against the unscaled size in local space. */
    @Override
    public boolean contains(float x, float y) {
        float[] p = localPoint(x, y);
        return p[0] >= 0f && p[0] < getWidth() && p[1] >= 0f && p[1] < getHeight();
    }

    @Override
    public float[] localPoint(float x, float y) {
        return super.localPoint(x, y);
    }

    /** The centre of this shape in scene coordinates. */
    public float[] getOutline() {
        return transformPoint(getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public boolean onTouch(TouchEvent event, float localX, float localY) {
        return false;
    }

    // ---- update / draw ----

    @Override
    protected void onUpdate(float secondsElapsed) {
        if (velocityX != 0f || velocityY != 0f) {
            x += velocityX * secondsElapsed;
            y += velocityY * secondsElapsed;
        }
        super.onUpdate(secondsElapsed);
    }

    /** True when the shape lies outside the camera and need not be drawn (never here). */
    protected boolean clipsChildren(Camera camera) {
        return false;
    }

    /** Sets up colour and blending before the vertices are drawn (nothing is drawn here). */
    protected void beginFrame(GL10 gl) {
    }

    /** Draws the shape's vertices (nothing is drawn here). */
    protected void drawOverlay(GL10 gl, Camera camera) {
    }

    /** Runs after the transformation is applied, before drawing (nothing here). */
    protected void endFrame(GL10 gl) {
    }

    @Override
    protected void drawSelf(GL10 gl, Camera camera) {
        if (!clipsChildren(camera)) {
            beginFrame(gl);
            endFrame(gl);
            drawOverlay(gl, camera);
        }
    }
}
