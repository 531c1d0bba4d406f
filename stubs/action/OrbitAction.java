/* Stand-in for the 2D engine's rotate-at modifier: rotation in degrees about a given centre. */
package action;

import entity.Actor;

public class OrbitAction extends DurationAction {

    private final float from;
    private final float to;
    private final float centerX;
    private final float centerY;

    public OrbitAction(float duration, float from, float to, float centerX, float centerY) {
        super(duration, null);
        this.from = from;
        this.to = to;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    protected void onStart(Actor target) {
        target.setRotationCenter(centerX, centerY);
    }

    @Override
    protected void apply(Actor target, float p, float elapsed) {
        target.setRotation(lerp(from, to, p));
    }
}
