/*
 * Shows the splash screen's menu, reached through the DelayedCallback and DelayedActionListener
 * that led here.
 */
package app.game2;

final class LoadingRefreshTask implements Runnable {
    final DelayedCallback owner;

    LoadingRefreshTask(DelayedCallback delayedcallback) {
        owner = delayedcallback;
    }

    public final void run() {
        owner.owner.owner.menuScreen.show();
    }
}
