/* Stand-in for the 2D engine's scene layer: an ordered list of entities plus its own touch areas. */
package layer;

import java.util.ArrayList;
import java.util.List;

import entity.Actor;
import scene.Touchable;

public class Layer extends Actor {

    protected final List<Touchable> touchAreas = new ArrayList<Touchable>();

    public Layer() {
        super(0f, 0f);
    }

    public void registerTouchArea(Touchable area) {
        touchAreas.add(area);
    }

    public boolean unregisterTouchArea(Touchable area) {
        return touchAreas.remove(area);
    }

    public List<Touchable> getTouchAreas() {
        return touchAreas;
    }
}
