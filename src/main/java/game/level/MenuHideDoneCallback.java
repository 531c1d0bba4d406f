/*
 * ActionCallback passed to MenuHideTask's SequenceAction. When fired, it adds a WaitAction(0.5) to
 * the menu's titleSprite.
 */
package game.level;

import action.ActionCallback;
import action.WaitAction;
import event.EventSource;

final class MenuHideDoneCallback implements ActionCallback {
    final MenuHideTask parent;

    MenuHideDoneCallback(MenuHideTask task) {
        this.parent = task;
    }

    @Override
    public void onEvent(EventSource source, Object data) {
        this.parent.parentTask.menu.titleSprite
                .addAction(new WaitAction(0.5F));
    }
}
