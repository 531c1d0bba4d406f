package app.game2;

import android.widget.Toast;

import com.valberia.marbleblast2.GameApp;

/**
 * Shows a long toast with the text. Posted to the UI thread by SplashScreen.showToast.
 */
final class ShowToastRunnable implements Runnable {
    private final String text;

    ShowToastRunnable(String text) {
        this.text = text;
    }

    @Override
    public final void run() {
        Toast.makeText(GameApp.instance, text, Toast.LENGTH_LONG).show();
    }
}
