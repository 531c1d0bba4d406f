/*
 * Given to PurchaseCallback by the level and help tasks; it posts a MenuHideTask for the same menu
 * to the update thread.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

final class MenuShowTask implements Runnable {
    final MenuScene menu;

    MenuShowTask(MenuScene menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        GameApp.instance.runOnUpdateThread(new MenuHideTask(this));
    }
}
