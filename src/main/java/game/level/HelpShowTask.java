/*
 * Runs on the update thread. It sets the purchase listener to a PurchaseCallback wrapping a
 * MenuShowTask for the same menu. It then posts a LevelSelectTask for the menu's selectedLevel to
 * the UI thread.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

import billing.PurchaseCallback;
import shop.PurchaseManager;

final class HelpShowTask implements Runnable {
    final HelpOpenTask parent;

    HelpShowTask(HelpOpenTask task) {
        this.parent = task;
    }

    @Override
    public void run() {
        PurchaseManager.instance.setPurchaseListener(new PurchaseCallback(
                new MenuShowTask(this.parent.menu), null, null));
        GameApp.instance.runOnUiThread(new LevelSelectTask(
                this.parent.menu, this.parent.menu.selectedLevel));
    }
}
