/*
 * Item whose effect, once used, calls Level.reloadAim on the current level.
 */
package app.items;

import app.game.Level;

public final class ReshuffleItem extends ActionItem {

	public ReshuffleItem(float x, float y) {
		super(x, y, 200, 2);
	}

	@Override
	public final void applyEffect() {
		Level.instance.reloadAim();
	}

}
