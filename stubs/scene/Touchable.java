/* Stand-in for the 2D engine's touch area: something a scene can hit-test and hand a touch to. */
package scene;

import input.TouchEvent;

public interface Touchable {

    /** Hit test in scene coordinates. */
    boolean contains(float x, float y);

    /** Scene coordinates to this area's local coordinates; returns {x, y}. */
    float[] localPoint(float x, float y);

    /** A touch that hit this area, with the point in local coordinates; true = consumed. */
    boolean onTouch(TouchEvent event, float localX, float localY);
}
