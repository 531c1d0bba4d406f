/*
 * Consumes an item. Marking it gone at once stops both burst effects and keeps the idle timeout
 * from scheduling a second removal. Removal and the effect then run later on the update thread.
 */
package app.items;

import action.ActionCallback;
import event.EventSource;
import com.valberia.marbleblast2.GameApp;

public final class ItemUseListener implements ActionCallback {
	final ActionItem item;

	public ItemUseListener(ActionItem item) {
		this.item = item;
	}

	@Override
	public final void onEvent(EventSource event, Object param) {
		this.item.state = ActionItem.STATE_GONE;
		GameApp.instance.runOnUpdateThread(new ItemUseTask(this));
	}

}
