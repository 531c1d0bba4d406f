package shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.games.PlayerSignIn;
import com.valberia.marbleblast2.GameApp;

import java.util.ArrayList;

import app.ads.AdManager;
import billing.PurchaseCallback;
import coins.CoinStore;
import render.Camera;
import scoreboard.RankCallback;
import scoreboard.ScoreBoardClient;
import scores.ScoreEntry;

/**
 * Facade over coin purchases (Play billing), the coin store, the ads and the online score board.
 * Holds one purchase listener at a time.
 */
public final class PurchaseManager {
    public static PurchaseManager instance;

    /** Coin packs, by the index the shop buttons pass to buyProduct. */
    private static final String[] PRODUCTS = { "coins_100", "coins_300", "coins_600", "coins_1200",
            "coins_2500", "coins_6000" };
    private static final int[] PACK_COINS = { 100, 300, 600, 1200, 2500, 6000 };
    /** GameApp's dialogs: Play billing can't be reached, billing doesn't support purchases. */
    private static final int DIALOG_CANNOT_CONNECT = 1;
    private static final int DIALOG_BILLING_NOT_SUPPORTED = 2;

    private GameApp activity;
    private CoinStore coinStore;
    private BillingClient billing;
    private AdManager adManager;
    private boolean adEnabled;
    /** The banner was asked for (showAd) and is only hidden while the shop is open. */
    private boolean bannerWanted;
    private volatile PurchaseCallback listener;
    private volatile ScoreBoardClient scoreBoard;
    private String playerId;

    /**
     * Called on the UI thread after setContentView, so the ad providers find their layouts.
     */
    public void initialize(GameApp activity, Camera camera) {
        this.activity = activity;
        coinStore = new CoinStore(activity);
        billing = new BillingClient(activity);
        adManager = new AdManager();
        adEnabled = true;
    }

    public void dispose(Activity activity) {
        if (billing != null) {
            billing.endConnection();
        }
        if (adManager != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adManager.hideBanner();
                }
            });
        }
        bannerWanted = false;
    }

    /**
     * Passes a result of Play's purchase screen to billing, which finishes the purchase; true when
     * the result was billing's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
        return billing != null && billing.handleActivityResult(requestCode, resultCode, intent);
    }

    /** True when a bottom bar is kept free for the ad banner. */
    public boolean isAdEnabled() {
        return adEnabled;
    }

    /** Shows the banner; UI thread. */
    public void showAd() {
        bannerWanted = true;
        adManager.showBanner();
    }

    /** The player went back to playing: the banner comes back if it was shown before. */
    public void onGameStart() {
        if (bannerWanted) {
            postToUi(new Runnable() {
                @Override
                public void run() {
                    adManager.showBanner();
                }
            });
        }
    }

    /** A natural break (a level ended): an interstitial is shown when one is ready. */
    public void onGameStop() {
        postToUi(new Runnable() {
            @Override
            public void run() {
                adManager.showInterstitial();
            }
        });
    }

    /** The coin shop opened: the banner is hidden while it is shown. */
    public void onGamePause() {
        postToUi(new Runnable() {
            @Override
            public void run() {
                adManager.hideBanner();
            }
        });
    }

    public CoinStore getCoinStore() {
        return coinStore;
    }

    /**
     * Replaces the current listener (null clears it). A listener that is set is given the coin
     * rank once the coin balance has been reported to the score board.
     */
    public void setPurchaseListener(PurchaseCallback listener) {
        this.listener = listener;
        if (listener != null) {
            reportCoins();
        }
    }

    /**
     * Buys coin pack index through Play billing (UI thread). When the purchase screen's result
     * comes back, a paid purchase credits the coins and runs the listener's success action;
     * otherwise its cancel action runs. When billing can't be used, the listener's failed action
     * runs and the player is told why in a dialog.
     */
    public void buyProduct(final int index) {
        if (index < 0 || index >= PRODUCTS.length) {
            return;
        }
        if (billing == null || !billing.isReady()) {
            PurchaseCallback l = listener;
            if (l != null) {
                l.failed();
            }
            final int dialog = billing != null && billing.getResponse() == BillingClient.BILLING_UNAVAILABLE
                    ? DIALOG_BILLING_NOT_SUPPORTED : DIALOG_CANNOT_CONNECT;
            postToUi(new Runnable() {
                @Override
                public void run() {
                    activity.showDialog(dialog);
                }
            });
            return;
        }
        billing.launchPurchase(activity, PRODUCTS[index], new BillingClient.PurchaseListener() {
            @Override
            public void onPurchaseFinished(String productId, boolean paid) {
                PurchaseCallback l = listener;
                if (paid) {
                    coinStore.addCoins(PACK_COINS[index]);
                    if (l != null) {
                        l.purchased();
                    }
                    reportCoins();
                } else if (l != null) {
                    l.cancelled();
                }
            }
        });
    }

    /** True once the player is signed in and the score board is set up. */
    public boolean isLoggedIn() {
        return playerId != null && scoreBoard != null;
    }

    /**
     * Signs the player in and connects the score board; called only when a network is available.
     */
    public void initScoreBoard(Context context) {
        if (scoreBoard != null) {
            return;
        }
        playerId = PlayerSignIn.signIn(context);
        ScoreBoardClient board = new ScoreBoardClient(playerId);
        board.connect();
        scoreBoard = board;
    }

    /** Disconnects the score board; the activity is going away. */
    public void pauseScoreBoard(Activity activity) {
        ScoreBoardClient board = scoreBoard;
        scoreBoard = null;
        if (board != null) {
            board.disconnect();
        }
    }

    public ScoreBoardClient getScoreBoard() {
        return scoreBoard;
    }

    /**
     * Submits the coin balance to the coin board; the answer goes to the listener current then,
     * on the update thread.
     */
    private void reportCoins() {
        ScoreBoardClient board = scoreBoard;
        if (board == null || coinStore == null) {
            return;
        }
        board.submitScore(new ScoreEntry(ScoreEntry.COINS, coinStore.coins), new RankCallback() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onRanksReceived(ArrayList entries) {
                if (entries.isEmpty()) {
                    return;
                }
                final ScoreEntry entry = (ScoreEntry) entries.get(0);
                final PurchaseCallback l = listener;
                if (l != null && activity != null) {
                    activity.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                            l.onScoreResult(entry.score, entry.rank);
                        }
                    });
                }
            }
        });
    }

    private void postToUi(Runnable r) {
        if (activity != null && adManager != null) {
            activity.runOnUiThread(r);
        }
    }
}
