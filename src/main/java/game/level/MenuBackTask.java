/*
 * Back-key path of MenuScene. It hides the menu, then calls its director's onSceneHide().
 */
package game.level;

final class MenuBackTask implements Runnable {
    final MenuScene menu;

    MenuBackTask(MenuScene menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.hide();
        menu.director.onSceneHide();
    }
}
