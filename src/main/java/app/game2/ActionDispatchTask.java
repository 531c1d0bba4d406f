package app.game2;

import coins.CoinStore;

final class ActionDispatchTask implements Runnable {
    final LevelScreen owner;
    private final int code;
	private final CoinStore handler;

    /**
     * The store comes before the int here, and the int is passed to addCoins when the task runs.
     */
    ActionDispatchTask(LevelScreen levelscreen, CoinStore coinstore, int i) {
        owner = levelscreen;

        handler = coinstore;
        code = i;
    }

    public final void run() {
        handler.addCoins(code);
    }
}
