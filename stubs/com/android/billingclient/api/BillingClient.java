/* Stand-in for Google Play billing: a purchase opens Play's purchase screen for a result, and the
 * result the activity passes back through handleActivityResult finishes it. Every purchase answers
 * "not paid", unless a test's own call to setNextPurchasePaid(true) makes the next purchase answer
 * "paid". */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class BillingClient {

    public interface PurchaseListener {
        void onPurchaseFinished(String productId, boolean paid);
    }

    /** The request code of Play's purchase screen. */
    public static final int PURCHASE_REQUEST = 10001;
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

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

    private boolean connected;
    private PurchaseListener pending;
    private String pendingProduct;
    private boolean pendingPaid;

    public BillingClient(Context context) {
        connected = true;
    }

    public boolean isReady() {
        return connected;
    }

    public void launchPurchase(Activity activity, String productId, PurchaseListener listener) {
        pendingPaid = connected && takeNextPurchasePaid();
        pendingProduct = productId;
        pending = listener;
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("productId", productId), PURCHASE_REQUEST);
    }

    /** Finishes the open purchase with the purchase screen's result; false if the result is not billing's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_REQUEST || pending == null) {
            return false;
        }
        PurchaseListener listener = pending;
        pending = null;
        listener.onPurchaseFinished(pendingProduct, connected && pendingPaid && resultCode == Activity.RESULT_OK);
        return true;
    }

    public void endConnection() {
        connected = false;
        pending = null;
    }
}
