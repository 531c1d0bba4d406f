/*
 * Callback that removes the refill glow from a BallQueue by nulling its popup field when the
 * delayed action fires.
 */
package app.game;

import action.ActionCallback;
import event.EventSource;

final class ClearCallback implements ActionCallback {
	final BallQueue queue;

	ClearCallback(BallQueue ballQueue) {
		this.queue = ballQueue;
	}

	@Override
	public final void onEvent(EventSource source, Object arg) {
		this.queue.popup = null;
	}
}
