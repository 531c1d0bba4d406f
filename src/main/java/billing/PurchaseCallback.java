package billing;

/**
 * The one listener shop.PurchaseManager holds: told how a coin purchase ended, and given the
 * player's coin rank when the coin balance is reported to the score board.
 */
public class PurchaseCallback {
    private final Runnable onPurchased;
    private final Runnable onCancelled;
    private final Runnable onFailed;

    public PurchaseCallback() {
        this(null, null, null);
    }

    /**
     * @param onPurchased run after a paid purchase was credited
     * @param onCancelled run when the purchase was not paid; may be null
     * @param onFailed run when billing could not be used; may be null
     */
    public PurchaseCallback(Runnable onPurchased, Runnable onCancelled, Runnable onFailed) {
        this.onPurchased = onPurchased;
        this.onCancelled = onCancelled;
        this.onFailed = onFailed;
    }

    public final void purchased() {
        run(onPurchased);
    }

    public final void cancelled() {
        run(onCancelled);
    }

    public final void failed() {
        run(onFailed);
    }

    /**
     * The score board answered for the coin balance: score = balance it holds, rank = the
     * player's rank (-1 = no record). Does nothing unless overridden.
     */
    public void onScoreResult(int score, int rank) {
    }

    private static void run(Runnable r) {
        if (r != null) {
            r.run();
        }
    }
}
