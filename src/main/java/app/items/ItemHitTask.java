/*
 * Update-thread task that takes the timed-out item out of the level through Level.removeTrap.
 */
package app.items;

import app.game.Level;

final class ItemHitTask implements Runnable {
	final ItemHitListener listener;

	ItemHitTask(ItemHitListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		Level.instance.removeTrap(this.listener.item);
	}

}
