/* Stand-in for Google Play billing: a purchase opens Play's purchase screen for a result, and the
 * result the activity passes back through handleActivityResult finishes it. Every purchase answers
 * "not paid", unless a test's own call to setNextPurchasePaid(true) makes the next purchase answer
 * "paid". A client connects, unless a test's own call to setNextConnection makes the next client
 * made answer "can't connect" or "not supported". */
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

    /** Connection answers: connected, Play's billing can't be reached, purchases not supported. */
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_UNAVAILABLE = 3;

    private static boolean nextPurchasePaid = false;
    private static int nextConnection = OK;

    /** Test hook: the next client made answers response (SERVICE_UNAVAILABLE or BILLING_UNAVAILABLE). */
    public static synchronized void setNextConnection(int response) {
        nextConnection = response;
    }

    private static synchronized int takeNextConnection() {
        int response = nextConnection;
        nextConnection = OK;
        return response;
    }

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
    private final int response;
    private PurchaseListener pending;
    private String pendingProduct;
    private boolean pendingPaid;

    public BillingClient(Context context) {
        response = takeNextConnection();
        connected = response == OK;
    }

    /** True while connected and purchases are supported. */
    public boolean isReady() {
        return connected;
    }

    /** The connection's answer: OK, SERVICE_UNAVAILABLE or BILLING_UNAVAILABLE. */
    public int getResponse() {
        return response;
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
