/* Stand-in for the 2D engine's fade-out modifier: alpha 1 to 0 over its duration. */
package action;

import entity.Actor;

public class WaitAction extends DurationAction {

    public WaitAction(float duration) {
        this(duration, null);
    }

    public WaitAction(float duration, ActionCallback listener) {
        super(duration, listener);
    }

    @Override
    protected void apply(Actor target, float p, float elapsed) {
        target.setAlpha(1f - p);
    }
}
