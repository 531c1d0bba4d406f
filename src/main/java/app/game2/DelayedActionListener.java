/*
 * When its callback fires, appends a delay action of length 5 to the captured sequence; the
 * delay's callback posts a task that shows the splash screen's menu.
 */
package app.game2;

import sprite.ActionSequence;
import event.EventSource;
import action.ActionCallback;
import action.DelayAction;

final class DelayedActionListener implements ActionCallback {
    final SplashScreen owner;
    private final ActionSequence sequence;

    DelayedActionListener(SplashScreen splashScreen,
            ActionSequence actionsequence) {
        owner = splashScreen;
        sequence = actionsequence;
    }

    @Override
    public final void onEvent(EventSource source, Object target) {
        sequence.addAction(new DelayAction(5F, new DelayedCallback(this)));
    }
}
