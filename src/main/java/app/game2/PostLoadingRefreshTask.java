/*
 * Shows the splash screen's menu, reached through the PostLoadingTask that posted it.
 */
package app.game2;

final class PostLoadingRefreshTask implements Runnable {
    final PostLoadingTask owner;

    PostLoadingRefreshTask(PostLoadingTask postloadingtask) {
        owner = postloadingtask;
    }

    public final void run() {
        owner.owner.menuScreen.show();
    }
}
