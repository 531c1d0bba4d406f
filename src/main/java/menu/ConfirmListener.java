/*
 * Action callback that finishes a ConfirmPanel press: it re-shows the burst effect, restores full
 * opacity, then runs the panel's completion task.
 */
package menu;

import action.ActionCallback;

import event.EventSource;

final class ConfirmListener implements ActionCallback {
	final ConfirmPanel owner;
	ConfirmListener(ConfirmPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(EventSource source, Object data) {
		this.owner.burst.show();
		this.owner.setAlpha(1.0F);
		this.owner.onComplete.run();
	}
}
