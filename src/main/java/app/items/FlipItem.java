/*
 * Item whose effect, once used, calls Level.fireFromHolder on the current level.
 */
package app.items;

import app.game.Level;

public final class FlipItem extends ActionItem {

	public FlipItem(float x, float y) {
		super(x, y, 201, 1);
	}

	@Override
	public final void applyEffect() {
		Level.instance.fireFromHolder();
	}

}
