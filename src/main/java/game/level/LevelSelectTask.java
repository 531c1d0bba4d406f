/*
 * Posted to the UI thread by the level and help tasks; it passes its level index to
 * PurchaseManager.buyProduct.
 */
package game.level;

import shop.PurchaseManager;

final class LevelSelectTask implements Runnable {
    final MenuScene menu;
    private final int level;

    LevelSelectTask(MenuScene menu, int level) {
        this.menu = menu;
        this.level = level;
    }

    @Override
    public void run() {
        PurchaseManager.instance.buyProduct(this.level);
    }
}
