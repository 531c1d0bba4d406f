/*
 * Item whose effect, once used, calls Level.collectBalls on the current level.
 */
package app.items;

import app.game.Level;

public final class HintItem extends ActionItem {

	public HintItem(float x, float y) {
		super(x, y, 202, 0);
	}

	@Override
	public final void applyEffect() {
		Level.instance.collectBalls();
	}

}
