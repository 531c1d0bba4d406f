/* Stand-in for the 2D engine's timed modifier: moves a value linearly over its duration. */
package action;

import entity.Actor;

public abstract class DurationAction extends BaseAction {

    protected final float duration;
    private float elapsed;
    private boolean started;

    protected DurationAction(float duration, ActionCallback listener) {
        super(listener);
        this.duration = duration;
    }

    /** Called on the first update, before any value is applied. */
    protected void onStart(Actor target) {
    }

    /** Applies the value for progress p (0..1; elapsed seconds are given too). */
    protected abstract void apply(Actor target, float p, float elapsed);

    @Override
    protected final float step(float dt, Actor target) {
        if (!started) {
            started = true;
            onStart(target);
        }
        elapsed += dt;
        if (elapsed >= duration) {
            apply(target, 1f, duration);
            return elapsed - duration;
        }
        apply(target, elapsed / duration, elapsed);
        return -1f;
    }

    @Override
    public void reset() {
        super.reset();
        elapsed = 0f;
        started = false;
    }

    static float lerp(float from, float to, float p) {
        return from + (to - from) * p;
    }
}
