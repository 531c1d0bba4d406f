/*
 * Closes the owning GameApp when the error dialog is cancelled, so cancelling has the same effect
 * as choosing exit.
 */
package com.valberia.marbleblast2;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnCancelListener {
    final GameApp app;

    ExitCancelListener(GameApp gameApp) {
        this.app = gameApp;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        app.finish();
    }
}
