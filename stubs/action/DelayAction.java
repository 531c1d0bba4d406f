/* Stand-in for the 2D engine's fade-in modifier: alpha 0 to 1 over its duration. */
package action;

import entity.Actor;

public class DelayAction extends DurationAction {

    public DelayAction(float duration) {
        this(duration, null);
    }

    public DelayAction(float duration, ActionCallback listener) {
        super(duration, listener);
    }

    @Override
    protected void apply(Actor target, float p, float elapsed) {
        target.setAlpha(p);
    }
}
