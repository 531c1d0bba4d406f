/* Stand-in for the 2D engine's move modifiers: Y only (3/4 args) or X and Y (5 args), linear. */
package action;

import entity.Actor;

public class MoveAction extends DurationAction {

    private final boolean moveX;
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public MoveAction(float duration, float fromY, float toY) {
        this(duration, fromY, toY, null);
    }

    public MoveAction(float duration, float fromY, float toY, ActionCallback listener) {
        super(duration, listener);
        this.moveX = false;
        this.fromX = 0f;
        this.toX = 0f;
        this.fromY = fromY;
        this.toY = toY;
    }

    public MoveAction(float duration, float fromX, float toX, float fromY, float toY) {
        super(duration, null);
        this.moveX = true;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void apply(Actor target, float p, float elapsed) {
        float x = moveX ? lerp(fromX, toX, p) : target.getX();
        target.setPosition(x, lerp(fromY, toY, p));
    }
}
