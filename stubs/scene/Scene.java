/* Stand-in for the 2D engine's scene: layers over a background, touch areas, a touch listener and
   an optional child scene on top. Draws nothing of its own. */
package scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import background.ColorTint;
import entity.Actor;
import input.TouchEvent;
import layer.Layer;
import render.Camera;

public class Scene extends Actor {

    public final Layer[] layers;
    public ColorTint background = new ColorTint(0f, 0f, 0f);
    public boolean backgroundEnabled = true;
    public SceneHolder touchListener;

    protected final List<Touchable> touchAreas = new ArrayList<Touchable>();

    private Scene childScene;
    private boolean childModalDraw;
    private boolean childModalUpdate;
    private boolean childModalTouch;

    public Scene(int layerCount) {
        super(0f, 0f);
        layers = new Layer[layerCount];
        for (int i = 0; i < layerCount; i++) {
            layers[i] = new Layer();
            attachChild(layers[i]);
        }
    }

    public Layer getTopLayer() {
        return layers[layers.length - 1];
    }

    // ---- touch areas ----

    public void registerTouchArea(Touchable area) {
        touchAreas.add(area);
    }

    public boolean unregisterTouchArea(Touchable area) {
        return touchAreas.remove(area);
    }

    // ---- child scene ----

    public Scene getChildScene() {
        return childScene;
    }

    public void setChildScene(Scene child, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
        childScene = child;
        childModalDraw = modalDraw;
        childModalUpdate = modalUpdate;
        childModalTouch = modalTouch;
    }

    public void clearChildScene() {
        childScene = null;
    }

    // ---- update / draw ----

    /** Self (modifiers, layers) unless a child scene updates modally, then the child scene. */
    @Override
    protected void onUpdate(float secondsElapsed) {
        Scene child = childScene;
        if (child == null || !childModalUpdate) {
            super.onUpdate(secondsElapsed);
        }
        if (child != null) {
            child.update(secondsElapsed);
        }
    }

    /** Background and layers unless a child scene draws modally, then the child scene. */
    @Override
    protected void onDraw(GL10 gl, Camera camera) {
        Scene child = childScene;
        if (child == null || !childModalDraw) {
            if (backgroundEnabled && background != null) {
                background.draw(gl, camera);
            }
            super.onDraw(gl, camera);
        }
        if (child != null) {
            child.draw(gl, camera);
        }
    }

    // ---- touch dispatch ----

    /**
     * Child scene first (a modal one keeps the touch even when unhandled), then the scene's touch
     * areas and the layers' touch areas, top-most first (the one drawn last; areas not in the
     * scene's tree after those, latest registered first), whose contains(x, y) holds, then the
     * touch listener.
     */
    public boolean onSceneTouchEvent(TouchEvent event) {
        Scene child = childScene;
        if (child != null) {
            if (child.onSceneTouchEvent(event)) {
                return true;
            }
            if (childModalTouch) {
                return false;
            }
        }
        float x = event.getX();
        float y = event.getY();
        List<Touchable> areas = new ArrayList<Touchable>();
        addLatestFirst(areas, touchAreas);
        for (int i = layers.length - 1; i >= 0; i--) {
            addLatestFirst(areas, layers[i].getTouchAreas());
        }
        final Map<Object, Integer> drawOrder = new IdentityHashMap<Object, Integer>();
        numberInDrawOrder(this, drawOrder);
        Collections.sort(areas, new Comparator<Touchable>() {
            @Override
            public int compare(Touchable a, Touchable b) {
                return Integer.compare(drawIndex(drawOrder, b), drawIndex(drawOrder, a));
            }
        });
        for (Touchable area : areas) {
            if (area.contains(x, y)) {
                float[] local = area.localPoint(x, y);
                if (local == null) {
                    local = new float[] { x, y };
                }
                if (area.onTouch(event, local[0], local[1])) {
                    return true;
                }
            }
        }
        return touchListener != null && touchListener.onSceneTouch(this, event);
    }

    private static void addLatestFirst(List<Touchable> into, List<Touchable> areas) {
        Object[] current = areas.toArray();
        for (int i = current.length - 1; i >= 0; i--) {
            into.add((Touchable) current[i]);
        }
    }

    private static void numberInDrawOrder(Actor actor, Map<Object, Integer> order) {
        order.put(actor, order.size());
        for (int i = 0; i < actor.getChildCount(); i++) {
            numberInDrawOrder(actor.getChild(i), order);
        }
    }

    private static int drawIndex(Map<Object, Integer> order, Touchable area) {
        Integer index = order.get(area);
        return index != null ? index : -1;
    }
}
