/*
 * Update-thread task that first removes the used item from the level, then applies that item's own
 * effect.
 */
package app.items;

import app.game.Level;

final class ItemUseTask implements Runnable {
	final ItemUseListener listener;

	ItemUseTask(ItemUseListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		Level.instance.removeTrap(this.listener.item);
		this.listener.item.applyEffect();
	}

}
