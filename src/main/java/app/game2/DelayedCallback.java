package app.game2;

import com.valberia.marbleblast2.GameApp;
import event.EventSource;
import action.ActionCallback;

/**
 * Shows the menu through runOnUpdateThread rather than doing it inside the action callback.
 */
final class DelayedCallback implements ActionCallback {
    final DelayedActionListener owner;

    DelayedCallback(DelayedActionListener delayedactionlistener) {
        owner = delayedactionlistener;
    }

    @Override
    public final void onEvent(EventSource source, Object target) {
        GameApp.instance.runOnUpdateThread(new LoadingRefreshTask(this));
    }
}
