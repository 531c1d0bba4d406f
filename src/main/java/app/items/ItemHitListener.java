/*
 * Runs when the one-second wait after an idle timeout ends, and queues an ItemHitTask on the
 * game's update thread instead of acting inside the callback.
 */
package app.items;

import action.ActionCallback;
import event.EventSource;
import com.valberia.marbleblast2.GameApp;

final class ItemHitListener implements ActionCallback {
	final ActionItem item;

	ItemHitListener(ActionItem item) {
		this.item = item;
	}

	@Override
	public final void onEvent(EventSource event, Object param) {
		GameApp.instance.runOnUpdateThread(new ItemHitTask(this));
	}

}
