/*
 * Item whose effect, once used, makes the level fail through Level.fail.
 */
package app.items;

import app.game.Level;

public final class RotateItem extends ActionItem {

	public RotateItem(float x, float y) {
		super(x, y, 205, 4);
	}

	@Override
	public final void applyEffect() {
		Level.instance.fail();
	}

}
