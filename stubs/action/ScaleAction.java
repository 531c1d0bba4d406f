/* Stand-in for the 2D engine's scale modifier: scale from one value to another about the entity's scale centre. */
package action;

import entity.Actor;

public class ScaleAction extends DurationAction {

    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public ScaleAction(float duration, float from, float to) {
        this(duration, from, to, from, to);
    }

    public ScaleAction(float duration, float fromX, float toX, float fromY, float toY) {
        super(duration, null);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void apply(Actor target, float p, float elapsed) {
        target.setScale(lerp(fromX, toX, p), lerp(fromY, toY, p));
    }
}
