/*
 * A timer action with a fixed length of 3 whose tick does nothing.
 */
package app.game2;

import update.TimerAction;

final class TimedAction extends TimerAction {
    final LevelScreen owner;

    TimedAction(LevelScreen levelscreen, float duration) {
        super(3F);
        owner = levelscreen;
    }

    @Override
    protected final void onTick() {
    }
}
