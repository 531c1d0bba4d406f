package menu;

import action.ActionCallback;

import event.EventSource;

final class ToggleListener implements ActionCallback {
	final ToggleMenu owner;

	ToggleListener(ToggleMenu owner) {
		this.owner = owner;
	}
	/**
	 * Shows both glows again and re-syncs the icons with the current selection before running
	 * onComplete.
	 */
	@Override
	public final void onEvent(EventSource source, Object data) {
		ToggleMenu menu = this.owner;
		menu.leftGlow.show();
		menu.rightGlow.show();
		if (!menu.isSelected()) {
			menu.leftIcon.hide();
			menu.rightIcon.show();
		} else {
			menu.leftIcon.show();
			menu.rightIcon.hide();
		}

		menu.setAlpha(1.0F);
		this.owner.onComplete.run();
	}
}
