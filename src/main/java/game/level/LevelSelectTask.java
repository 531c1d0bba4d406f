package game.level;

import shop.PurchaseManager;

final class LevelSelectTask implements Runnable {
    final MenuScene menu;
    private final int level;

    LevelSelectTask(MenuScene menu0, int level0) {
        this.menu = menu0;
        this.level = level0;
    }

    @Override
    public void run() {
        // Runs on the UI thread. The level index is passed directly as the product number.
        PurchaseManager.instance.buyProduct(this.level);
    }
}
