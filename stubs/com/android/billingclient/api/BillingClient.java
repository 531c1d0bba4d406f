/* Stand-in for Google Play billing: every purchase answers "not paid", unless a test's own call
 * to setNextPurchasePaid(true) makes the next purchase answer "paid". Results arrive on the main
 * Looper, as Play billing delivers them. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BillingClient {

    public interface PurchaseListener {
        void onPurchaseFinished(String productId, boolean paid);
    }

    private static boolean nextPurchasePaid = false;

    /** Test hook: the next purchase answers paid (true) or not paid (false). */
    public static synchronized void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    private static synchronized boolean takeNextPurchasePaid() {
        boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        return paid;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;

    public BillingClient(Context context) {
        connected = true;
    }

    public boolean isReady() {
        return connected;
    }

    public void launchPurchase(Activity activity, final String productId, final PurchaseListener listener) {
        final boolean paid = connected && takeNextPurchasePaid();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(productId, paid);
            }
        });
    }

    public void endConnection() {
        connected = false;
        handler.removeCallbacksAndMessages(null);
    }
}
