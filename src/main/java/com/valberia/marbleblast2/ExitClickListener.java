/*
 * Finishes the GameApp on a dialog button press; GameApp attaches it to the error dialog's exit
 * button.
 */
package com.valberia.marbleblast2;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final GameApp app;

    ExitClickListener(GameApp gameApp) {
        this.app = gameApp;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        app.finish();
    }
}
