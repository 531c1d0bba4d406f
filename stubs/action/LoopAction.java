/* Stand-in for the 2D engine's endless loop modifier: restarts its child forever. */
package action;

import entity.Actor;
import event.EventSource;

public class LoopAction extends BaseAction {

    private final EventSource child;

    public LoopAction(EventSource child) {
        super(null);
        this.child = child;
    }

    @Override
    protected float step(float dt, Actor target) {
        float left = advance(child, dt, target);
        // Restart as often as the time allows; a child that takes no time runs once per update.
        while (left >= 0f) {
            child.reset();
            if (left == 0f || left == dt) {
                break;
            }
            dt = left;
            left = advance(child, dt, target);
        }
        return -1f;
    }

    @Override
    public void reset() {
        super.reset();
        child.reset();
    }
}
