/* Stand-in for the 2D engine's parallel modifier: runs its children at once, done with the longest. */
package action;

import entity.Actor;
import event.EventSource;

public class ParallelAction extends BaseAction {

    private final EventSource[] children;

    public ParallelAction(EventSource... children) {
        this(null, children);
    }

    /** listener is called once, when every child has finished. */
    public ParallelAction(ActionCallback listener, EventSource... children) {
        super(listener);
        this.children = children;
    }

    @Override
    protected float step(float dt, Actor target) {
        boolean done = true;
        float left = dt;
        for (EventSource child : children) {
            if (child.isFinished()) {
                continue;
            }
            float l = advance(child, dt, target);
            if (l < 0f) {
                done = false;
            } else {
                left = Math.min(left, l);
            }
        }
        return done ? left : -1f;
    }

    @Override
    public void reset() {
        super.reset();
        for (EventSource child : children) {
            child.reset();
        }
    }
}
