/*
 * Level item drawn from sprite region 206, with particle type 5 for its idle star burst.
 */
package app.items;

import app.game.Level;

/**
 * Using this item calls Level.slowBalls.
 */
public final class SwapItem extends ActionItem {

	public SwapItem(float x, float y) {
		super(x, y, 206, 5);
	}

	@Override
	public final void applyEffect() {
		Level.instance.slowBalls();
	}

}
