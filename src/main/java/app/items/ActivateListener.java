/*
 * Callback for the item's 15-second delay: if the item is still idle, it marks it gone and, after
 * a one-second wait, has ItemHitListener take it out of the level.
 */
package app.items;

import action.ActionCallback;
import action.WaitAction;
import event.EventSource;

final class ActivateListener implements ActionCallback {
	final ActionItem item;

	ActivateListener(ActionItem item) {
		this.item = item;
	}

	@Override
	public final void onEvent(EventSource event, Object param) {
		if (this.item.state == ActionItem.STATE_IDLE) {
			this.item.state = ActionItem.STATE_GONE;
			this.item.addAction(new WaitAction(1f, new ItemHitListener(this.item)));
		}
	}

}
