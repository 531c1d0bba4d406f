/*
 * Item whose effect, once used, calls Level.resetAim on the current level.
 */
package app.items;

import app.game.Level;

public final class FreezeItem extends ActionItem {

	public FreezeItem(float x, float y) {
		super(x, y, 203, 5);
	}

	@Override
	public final void applyEffect() {
		Level.instance.resetAim();
	}

}
