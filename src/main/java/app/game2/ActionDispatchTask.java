/*
 * Adds a fixed number of coins to a coin store when run, so the credit can be handed to another
 * thread as a Runnable.
 */
package app.game2;

import coins.CoinStore;

final class ActionDispatchTask implements Runnable {
    final LevelScreen owner;
    private final int amount;
	private final CoinStore coinStore;

    ActionDispatchTask(LevelScreen levelscreen, CoinStore coinStore, int amount) {
        owner = levelscreen;

        this.coinStore = coinStore;
        this.amount = amount;
    }

    public final void run() {
        coinStore.addCoins(amount);
    }
}
