/*
 * Callback that completes a ToggleMenu press. It re-shows both glows, shows the left icon when the
 * menu is selected and the right icon otherwise, restores opacity, and runs the completion task.
 */
package menu;

import action.ActionCallback;

import event.EventSource;

final class ToggleListener implements ActionCallback {
	final ToggleMenu owner;

	ToggleListener(ToggleMenu owner) {
		this.owner = owner;
	}
	@Override
	public final void onEvent(EventSource source, Object data) {
		this.owner.leftGlow.show();
		this.owner.rightGlow.show();
		if (!this.owner.isSelected()) {
			this.owner.leftIcon.hide();
			this.owner.rightIcon.show();
		} else {
			this.owner.leftIcon.show();
			this.owner.rightIcon.hide();
		}

		this.owner.setAlpha(1.0F);
		this.owner.onComplete.run();
	}
}
