/* Stand-in for the 2D engine's container entity: a sized node with children and two hooks for
   what the subclass updates and draws itself. */
package layer;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import entity.Actor;
import render.Camera;

public abstract class BaseLayer extends Actor {

    protected float width;
    protected float height;

    /** Children detached while this container is updating; dropped when its update ends. */
    protected final List<Actor> overlays = new ArrayList<Actor>();
    /** Children attached while this container is updating; added when its update ends. */
    protected final List<Actor> pending = new ArrayList<Actor>();

    private boolean updating = false;

    public BaseLayer(float x, float y) {
        this(x, y, 0f, 0f);
    }

    public BaseLayer(float x, float y, float width, float height) {
        super(x, y);
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public void attachChild(Actor child) {
        if (updating) {
            overlays.remove(child);
            pending.add(child);
        } else {
            super.attachChild(child);
        }
    }

    @Override
    public boolean detachChild(Actor child) {
        if (updating) {
            boolean queued = pending.remove(child);
            if (children.contains(child) && !overlays.contains(child)) {
                overlays.add(child);
                return true;
            }
            return queued;
        }
        return super.detachChild(child);
    }

    /** Modifiers and children, then tick(); changes to the children made meanwhile apply at the end. */
    @Override
    protected void onUpdate(float secondsElapsed) {
        updating = true;
        try {
            updateActions(secondsElapsed);
            updateChildren(secondsElapsed);
            tick(secondsElapsed);
        } finally {
            updating = false;
        }
        if (!overlays.isEmpty()) {
            Object[] gone = overlays.toArray();
            overlays.clear();
            for (Object o : gone) {
                super.detachChild((Actor) o);
            }
        }
        if (!pending.isEmpty()) {
            Object[] added = pending.toArray();
            pending.clear();
            for (Object o : added) {
                super.attachChild((Actor) o);
            }
        }
    }

    /** Push, transform, drawExtra, children, pop. */
    @Override
    protected void onDraw(GL10 gl, Camera camera) {
        gl.glPushMatrix();
        applyTransform(gl);
        drawExtra(gl, camera);
        drawChildren(gl, camera);
        gl.glPopMatrix();
    }

    /** The subclass's own per-frame work, after modifiers and children. */
    protected abstract void tick(float secondsElapsed);

    /** What the subclass draws below its children, in its local space. */
    protected abstract void drawExtra(GL10 gl, Camera camera);
}
