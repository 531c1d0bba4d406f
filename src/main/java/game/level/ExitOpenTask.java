/*
 * Action of the menu's exit button. It defers the close by posting an ExitCloseTask to GameApp's
 * update thread.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

final class ExitOpenTask implements Runnable {
    final MenuScene menu;

    ExitOpenTask(MenuScene menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        GameApp.instance.runOnUpdateThread(new ExitCloseTask(this));
    }
}
