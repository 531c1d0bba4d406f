package app.game;

import action.ActionCallback;
import event.EventSource;

/**
 * Callback that removes the HUD's confetti burst from the panel when its delayed action fires.
 */
final class HudCallback implements ActionCallback {
	final HudPanel hud;

	HudCallback(HudPanel hudPanel) {
		this.hud = hudPanel;
	}

	@Override
	public final void onEvent(EventSource source, Object arg) {
		this.hud.detachChild(this.hud.burst);
	}
}
