/* Stand-in for the 2D engine's kinetic-scroll modifier: moves Y with a speed that changes linearly. */
package motion;

import action.ActionCallback;
import action.DurationAction;
import entity.Actor;

public class FlingAction extends DurationAction {

    private final float fromVelocity;
    private final float toVelocity;
    private float startY;

    public FlingAction(float duration, float fromVelocity, float toVelocity) {
        this(duration, fromVelocity, toVelocity, null);
    }

    public FlingAction(float duration, float fromVelocity, float toVelocity, ActionCallback listener) {
        super(duration, listener);
        this.fromVelocity = fromVelocity;
        this.toVelocity = toVelocity;
    }

    @Override
    protected void onStart(Actor target) {
        startY = target.getY();
    }

    @Override
    protected void apply(Actor target, float p, float elapsed) {
        // distance = integral of v(t) = from + (to - from) * t / duration
        float distance = fromVelocity * elapsed + (toVelocity - fromVelocity) * elapsed * p / 2f;
        target.setPosition(target.getX(), startY + distance);
    }
}
