/* Stand-in for the 2D engine's modifier base: runs once, then calls its listener. */
package action;

import entity.Actor;
import event.EventSource;

public abstract class BaseAction implements EventSource {

    private final ActionCallback listener;
    private boolean finished;

    protected BaseAction(ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void update(float dt, Actor target) {
        advance(this, dt, target);
    }

    @Override
    public final boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        finished = false;
    }

    /**
     * Runs dt seconds of this modifier. Returns the seconds left over after it finished,
     * or a negative value while it is still running.
     */
    protected abstract float step(float dt, Actor target);

    /** Runs dt seconds of m on target; returns the time left over once m has finished, else -1. */
    static float advance(EventSource m, float dt, Actor target) {
        if (!(m instanceof BaseAction)) {
            m.update(dt, target);
            return m.isFinished() ? 0f : -1f;
        }
        BaseAction a = (BaseAction) m;
        if (a.finished) {
            return dt;
        }
        float left = a.step(dt, target);
        if (left >= 0f) {
            a.finished = true;
            if (a.listener != null) {
                a.listener.onEvent(a, target);
            }
        }
        return left;
    }
}
