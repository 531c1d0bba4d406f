/*
 * Item whose effect asks the level to spawn a random number of sparks for it.
 */
package app.items;

import app.game.Level;

import java.util.Random;

public final class RandomItem extends ActionItem {
	private static final Random random = new Random();

	public RandomItem(float x, float y) {
		super(x, y, 204, 3);
	}

	@Override
	public final void applyEffect() {
		// nextInt(3) yields 0 to 2, so the spark count is 3, 4 or 5.
		Level.instance.spawnSparks(this, random.nextInt(3) + 3);
	}

}
