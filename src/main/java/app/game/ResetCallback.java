/*
 * Callback that rewinds a BallQueue's hint effect when its delayed action fires, 0.36 s after each
 * shot.
 */
package app.game;

import action.ActionCallback;
import event.EventSource;

final class ResetCallback implements ActionCallback {
	final BallQueue queue;

	ResetCallback(BallQueue ballQueue) {
		this.queue = ballQueue;
	}

	@Override
	public final void onEvent(EventSource source, Object arg) {
		this.queue.hint.reset();
	}
}
