package app.game;

import action.ActionCallback;
import com.valberia.marbleblast2.GameApp;
import event.EventSource;

/**
 * Callback that ends a MenuButton's activation by setting its state to done and, if a runnable was
 * given, posting it to the update thread.
 */
final class MenuButtonCallback implements ActionCallback {
	final MenuButton button;
	private final Runnable onComplete;

	MenuButtonCallback(MenuButton menuButton, Runnable runnable) {
		this.button = menuButton;
		this.onComplete = runnable;
	}

	@Override
	public final void onEvent(EventSource source, Object arg) {
		this.button.state = 2;
		if (this.onComplete != null) {
			GameApp.instance.runOnUpdateThread(this.onComplete);
		}
	}
}
