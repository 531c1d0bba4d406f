/* Stand-in for the 2D engine's scale-at modifier: uniform scale about a given centre. */
package action;

import entity.Actor;

public class BounceAction extends DurationAction {

    private final float from;
    private final float to;
    private final float centerX;
    private final float centerY;

    public BounceAction(float duration, float from, float to, float centerX, float centerY) {
        super(duration, null);
        this.from = from;
        this.to = to;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    protected void onStart(Actor target) {
        target.setScaleCenter(centerX, centerY);
    }

    @Override
    protected void apply(Actor target, float p, float elapsed) {
        target.setScale(lerp(from, to, p));
    }
}
