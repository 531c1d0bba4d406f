/*
 * Switches the menu from its help-and-exit state to its settings state. Help and exit lose their
 * touch areas and visibility, and settings gains both. The title then restarts from alpha 0 with a
 * new SequenceAction. The coin label is reloaded from the CoinStore.
 */
package game.level;

import action.DelayAction;
import action.DelayedCallback;
import action.SequenceAction;
import coins.CoinStore;
import shop.PurchaseManager;

final class MenuHideTask implements Runnable {
    final MenuShowTask parentTask;

    MenuHideTask(MenuShowTask task) {
        this.parentTask = task;
    }

    @Override
    public void run() {
        this.parentTask.menu.layer
                .unregisterTouchArea(this.parentTask.menu.helpButton);
        this.parentTask.menu.layer
                .unregisterTouchArea(this.parentTask.menu.exitButton);
        this.parentTask.menu.layer
                .registerTouchArea(this.parentTask.menu.settingsButton);
        this.parentTask.menu.helpButton.visible = false;
        this.parentTask.menu.exitButton.visible = false;
        this.parentTask.menu.settingsButton.visible = true;
        this.parentTask.menu.titleSprite.setAlpha(0.0F);
        // Old actions are cleared before the sequence is added, so only the new sequence is queued
        // on the title.
        this.parentTask.menu.titleSprite.actions.clear();
        this.parentTask.menu.titleSprite
                .addAction(new SequenceAction(new MenuHideDoneCallback(this),
                        new DelayAction(0.5F), new DelayedCallback(10.0F)));
        CoinStore coinStore = PurchaseManager.instance.getCoinStore();
        // Reset to 0, then the current coins are added. The label is a VolumeSlider, whose next
        // update re-runs layoutHeader when its value has changed.
        this.parentTask.menu.coinLabel.setValue(0);
        this.parentTask.menu.coinLabel.addValue(coinStore.coins);
    }
}
