/*
 * Action of one level button. It stores its index as the menu's selectedLevel and moves the
 * selector around that button. It then sets a PurchaseCallback wrapping a MenuShowTask as the
 * purchase listener, and posts a LevelSelectTask for the index to the UI thread.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

import billing.PurchaseCallback;
import shop.PurchaseManager;

final class LevelButtonTask implements Runnable {
    final MenuScene menu;
    private final int index;

    LevelButtonTask(MenuScene menu, int index) {
        this.menu = menu;
        this.index = index;
    }

    @Override
    public void run() {
        menu.selectedLevel = index;
        float s = GameApp.scale;
        // Same 4-unit offset as layoutLevels; at scale 1.5 the selector sits 6 units up and left
        // of the button.
        menu.selector.setPosition(
                menu.levelButtons[index].getX() - 4f * s,
                menu.levelButtons[index].getY() - 4f * s);
        PurchaseManager.instance
                .setPurchaseListener(new PurchaseCallback(
                        new MenuShowTask(menu), null, null));
        GameApp.instance.runOnUiThread(new LevelSelectTask(menu, index));
    }
}
