/*
 * Action of the menu's help button; it posts a HelpShowTask to the update thread.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

final class HelpOpenTask implements Runnable {
    final MenuScene menu;

    HelpOpenTask(MenuScene menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        GameApp.instance.runOnUpdateThread(new HelpShowTask(this));
    }
}
