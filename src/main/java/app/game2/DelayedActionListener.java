package app.game2;

import entity.ActionSequence;
import event.EventSource;
import modifier.ActionCallback;
import modifier.DelayAction;

/**
 * When its event fires, appends a DelayAction of 5 whose callback eventually shows the menu.
 */
final class DelayedActionListener implements ActionCallback {
    final SplashScreen owner;
    private final ActionSequence sequence;

    DelayedActionListener(SplashScreen mainmenuscreen,
            ActionSequence actionsequence) {
        owner = mainmenuscreen;
        sequence = actionsequence;
    }

    @Override
    public final void onEvent(EventSource eventsource, Object obj) {
        sequence.add(new DelayAction(5F, new DelayedCallback(this)));
    }
}
