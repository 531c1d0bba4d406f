/* Stand-in for the 2D engine's sequence modifier: runs its children one after another. */
package action;

import entity.Actor;
import event.EventSource;

public class SequenceAction extends BaseAction {

    private final EventSource[] children;
    private int index;

    public SequenceAction(EventSource... children) {
        this(null, children);
    }

    /** listener is called once, when the last child has finished. */
    public SequenceAction(ActionCallback listener, EventSource... children) {
        super(listener);
        this.children = children;
    }

    @Override
    protected float step(float dt, Actor target) {
        while (index < children.length) {
            float left = advance(children[index], dt, target);
            if (left < 0f) {
                return -1f;
            }
            dt = left;
            index++;
        }
        return dt;
    }

    @Override
    public void reset() {
        super.reset();
        index = 0;
        for (EventSource child : children) {
            child.reset();
        }
    }
}
