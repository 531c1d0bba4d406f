/* Stand-in for the 2D engine's alpha modifier: alpha from one value to another, optionally tinted. */
package action;

import entity.Actor;

public class AlphaAction extends DurationAction {

    private final float from;
    private final float to;
    private final float[] tint;

    public AlphaAction(float duration, float from, float to) {
        this(duration, from, to, null);
    }

    /** tint: r, g, b (0..1) given to the entity when the modifier starts. */
    public AlphaAction(float duration, float from, float to, float[] tint) {
        super(duration, null);
        this.from = from;
        this.to = to;
        this.tint = tint;
    }

    @Override
    protected void onStart(Actor target) {
        if (tint != null) {
            target.setColor(tint[0], tint[1], tint[2], from);
        }
    }

    @Override
    protected void apply(Actor target, float p, float elapsed) {
        target.setAlpha(lerp(from, to, p));
    }
}
