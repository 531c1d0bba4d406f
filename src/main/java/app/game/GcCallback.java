package app.game;

import action.ActionCallback;
import event.EventSource;

/**
 * Callback that triggers a garbage collection when its delayed action fires; the screen reference
 * it stores is not read.
 */
final class GcCallback implements ActionCallback {
	final GameScreen screen;

	GcCallback(GameScreen gameScreen) {
		this.screen = gameScreen;
	}

	@Override
	public final void onEvent(EventSource source, Object arg) {
		System.gc();
	}
}
