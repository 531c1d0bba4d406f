/* Stand-in for the 2D engine's base entity: keeps position, rotation, scale, colour, visibility,
   children and running modifiers; draws nothing of its own. */
package entity;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import event.EventSource;
import render.Camera;

public class Actor {

    public float x;
    public float y;
    protected final float initialX;
    protected final float initialY;

    public float rotation = 0f;
    protected float rotationCenterX = 0f;
    protected float rotationCenterY = 0f;

    protected float scaleX = 1f;
    protected float scaleY = 1f;
    protected float scaleCenterX = 0f;
    protected float scaleCenterY = 0f;

    protected float red = 1f;
    protected float green = 1f;
    protected float blue = 1f;
    protected float alpha = 1f;

    public boolean visible = true;

    /** Running modifiers; finished ones are removed after each update. */
    public final List<EventSource> actions = new ArrayList<EventSource>();

    protected final List<Actor> children = new ArrayList<Actor>();
    protected Actor parent;

    public Actor() {
        this(0f, 0f);
    }

    public Actor(float x, float y) {
        this.x = x;
        this.y = y;
        this.initialX = x;
        this.initialY = y;
    }

    // ---- position / rotation / scale / colour ----

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setRotationCenter(float cx, float cy) {
        this.rotationCenterX = cx;
        this.rotationCenterY = cy;
    }

    public float getScale() {
        return scaleX;
    }

    public void setScale(float scale) {
        this.scaleX = scale;
        this.scaleY = scale;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setScaleCenter(float cx, float cy) {
        this.scaleCenterX = cx;
        this.scaleCenterY = cy;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setColor(float r, float g, float b) {
        this.red = r;
        this.green = g;
        this.blue = b;
    }

    public void setColor(float r, float g, float b, float a) {
        setColor(r, g, b);
        this.alpha = a;
    }

    /** Back to the initial position, no rotation, scale 1, white and opaque, visible; modifiers restart. */
    public void reset() {
        visible = true;
        x = initialX;
        y = initialY;
        rotation = 0f;
        scaleX = 1f;
        scaleY = 1f;
        red = 1f;
        green = 1f;
        blue = 1f;
        alpha = 1f;
        for (EventSource m : new ArrayList<EventSource>(actions)) {
            m.reset();
        }
    }

    // ---- modifiers ----

    public void addAction(EventSource action) {
        if (action != null) {
            actions.add(action);
        }
    }

    // ---- children ----

    public int getChildCount() {
        return children.size();
    }

    public Actor getChild(int index) {
        return children.get(index);
    }

    public void attachChild(Actor child) {
        if (child == null || children.contains(child)) {
            return;
        }
        if (child.parent != null && child.parent != this) {
            child.parent.detachChild(child);
        }
        child.parent = this;
        children.add(child);
    }

    public boolean detachChild(Actor child) {
        boolean removed = children.remove(child);
        if (removed && child.parent == this) {
            child.parent = null;
        }
        return removed;
    }

    // ---- update ----

    /** Public per-frame entry: runs the update hook. */
    public final void update(float secondsElapsed) {
        onUpdate(secondsElapsed);
    }

    /** Update hook: runs the modifiers (dropping finished ones), then the children. */
    protected void onUpdate(float secondsElapsed) {
        updateActions(secondsElapsed);
        updateChildren(secondsElapsed);
    }

    protected final void updateActions(float secondsElapsed) {
        if (actions.isEmpty()) {
            return;
        }
        // Listeners may add, clear or remove modifiers while this runs.
        Object[] running = actions.toArray();
        for (Object o : running) {
            EventSource m = (EventSource) o;
            if (!containsSame(actions, m)) {
                continue;
            }
            if (!m.isFinished()) {
                m.update(secondsElapsed, this);
            }
            if (m.isFinished()) {
                removeSame(actions, m);
            }
        }
    }

    protected final void updateChildren(float secondsElapsed) {
        if (children.isEmpty()) {
            return;
        }
        // Children may be attached or detached while this runs.
        Object[] current = children.toArray();
        for (Object o : current) {
            Actor child = (Actor) o;
            if (child.parent == this) {
                child.update(secondsElapsed);
            }
        }
    }

    // ---- draw ----

    /** Public draw entry: nothing when invisible, else the draw hook. */
    public final void draw(GL10 gl, Camera camera) {
        if (visible) {
            onDraw(gl, camera);
        }
    }

    /** Draw hook: push, transform, self, children, pop. */
    protected void onDraw(GL10 gl, Camera camera) {
        gl.glPushMatrix();
        applyTransform(gl);
        drawSelf(gl, camera);
        drawChildren(gl, camera);
        gl.glPopMatrix();
    }

    /** What this entity draws of its own inside its transform (nothing here). */
    protected void drawSelf(GL10 gl, Camera camera) {
    }

    protected final void drawChildren(GL10 gl, Camera camera) {
        if (children.isEmpty()) {
            return;
        }
        Object[] current = children.toArray();
        for (Object o : current) {
            ((Actor) o).draw(gl, camera);
        }
    }

    /** Applies translate, rotation about the rotation centre and scale about the scale centre. */
    protected void applyTransform(GL10 gl) {
        gl.glTranslatef(x, y, 0f);
        if (rotation != 0f) {
            gl.glTranslatef(rotationCenterX, rotationCenterY, 0f);
            gl.glRotatef(rotation, 0f, 0f, 1f);
            gl.glTranslatef(-rotationCenterX, -rotationCenterY, 0f);
        }
        if (scaleX != 1f || scaleY != 1f) {
            gl.glTranslatef(scaleCenterX, scaleCenterY, 0f);
            gl.glScalef(scaleX, scaleY, 1f);
            gl.glTranslatef(-scaleCenterX, -scaleCenterY, 0f);
        }
    }

    // ---- coordinates ----

    /** This entity's local point in its parent's coordinates. */
    protected final float[] localToParent(float lx, float ly) {
        float px = scaleCenterX + (lx - scaleCenterX) * scaleX;
        float py = scaleCenterY + (ly - scaleCenterY) * scaleY;
        if (rotation != 0f) {
            double rad = Math.toRadians(rotation);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            float dx = px - rotationCenterX;
            float dy = py - rotationCenterY;
            px = rotationCenterX + dx * cos - dy * sin;
            py = rotationCenterY + dx * sin + dy * cos;
        }
        return new float[] { px + x, py + y };
    }

    /** A point in the parent's coordinates in this entity's local coordinates. */
    protected final float[] parentToLocal(float px, float py) {
        float lx = px - x;
        float ly = py - y;
        if (rotation != 0f) {
            double rad = Math.toRadians(-rotation);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            float dx = lx - rotationCenterX;
            float dy = ly - rotationCenterY;
            lx = rotationCenterX + dx * cos - dy * sin;
            ly = rotationCenterY + dx * sin + dy * cos;
        }
        lx = scaleX == 0f ? 0f : scaleCenterX + (lx - scaleCenterX) / scaleX;
        ly = scaleY == 0f ? 0f : scaleCenterY + (ly - scaleCenterY) / scaleY;
        return new float[] { lx, ly };
    }

    /** Local point to scene coordinates (through every parent); returns {x, y}. */
    public float[] transformPoint(float lx, float ly) {
        float[] p = localToParent(lx, ly);
        for (Actor a = parent; a != null; a = a.parent) {
            p = a.localToParent(p[0], p[1]);
        }
        return p;
    }

    /** Scene point to local coordinates (through every parent); returns {x, y}. */
    public float[] localPoint(float sx, float sy) {
        if (parent != null) {
            float[] p = parent.localPoint(sx, sy);
            return parentToLocal(p[0], p[1]);
        }
        return parentToLocal(sx, sy);
    }

    private static boolean containsSame(List<?> list, Object o) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == o) {
                return true;
            }
        }
        return false;
    }

    private static void removeSame(List<?> list, Object o) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == o) {
                list.remove(i);
                return;
            }
        }
    }
}
