package app.game2;

import com.valberia.marbleblast2.GameApp;

/**
 * Posts a second task, so the menu is shown on a later update-thread turn.
 */
final class PostLoadingTask implements Runnable {
    final SplashScreen owner;

    PostLoadingTask(SplashScreen splashScreen) {
        owner = splashScreen;
    }

    public final void run() {
        GameApp.instance.runOnUpdateThread(new PostLoadingRefreshTask(this));
    }
}
