/* Stand-in for the 2D engine's horizontal move modifier: X from one value to another. */
package action;

import entity.Actor;

public class MoveXAction extends DurationAction {

    private final float fromX;
    private final float toX;

    public MoveXAction(float duration, float fromX, float toX) {
        super(duration, null);
        this.fromX = fromX;
        this.toX = toX;
    }

    @Override
    protected void apply(Actor target, float p, float elapsed) {
        target.setPosition(lerp(fromX, toX, p), target.getY());
    }
}
