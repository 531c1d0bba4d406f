/* Stand-in for the 2D engine's touch event: a MotionEvent's action and point in camera coordinates. */
package input;

import android.view.MotionEvent;

public class TouchEvent {

    private final int action;
    private final float x;
    private final float y;
    private final MotionEvent motionEvent;

    public TouchEvent(int action, float x, float y, MotionEvent motionEvent) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.motionEvent = motionEvent;
    }

    /** MotionEvent action code (0 = down, 1 = up, 2 = move). */
    public int getAction() {
        return action;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }
}
