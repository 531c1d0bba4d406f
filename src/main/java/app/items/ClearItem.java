/*
 * Item whose effect, once used, ends the level through Level.finish.
 */
package app.items;

import app.game.Level;

public final class ClearItem extends ActionItem {

	public ClearItem(float x, float y) {
		super(x, y, 199, 3);
	}

	@Override
	public final void applyEffect() {
		Level.instance.finish();
	}

}
