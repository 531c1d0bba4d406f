/* Stand-in for the 2D engine's delay modifier: waits, changes nothing, then calls its listener. */
package action;

import entity.Actor;

public class DelayedCallback extends DurationAction {

    public DelayedCallback(float duration) {
        this(duration, null);
    }

    public DelayedCallback(float duration, ActionCallback listener) {
        super(duration, listener);
    }

    @Override
    protected void apply(Actor target, float p, float elapsed) {
    }
}
