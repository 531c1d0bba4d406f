/*
 * Action callback that runs the given completion task and then re-shows the owning LevelItem's
 * flare effect.
 */
package menu;

import action.ActionCallback;

import event.EventSource;

public final class LevelItemListener implements ActionCallback {
	final LevelItem owner;
	private final Runnable onComplete;

	public LevelItemListener(LevelItem owner, Runnable onComplete) {
		this.owner = owner;
		this.onComplete = onComplete;
	}

	@Override
	public final void onEvent(EventSource source, Object data) {
		this.onComplete.run();
		this.owner.frame.show();
	}
}
