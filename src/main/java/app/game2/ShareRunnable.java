/*
 * Opens Android's share chooser with a plain-text message whose subject names the game and whose
 * text is the store link. It then logs an app_share analytics event.
 */
package app.game2;

import android.content.Intent;

import com.valberia.appext.activity.BaseGameApp;
import com.mobclick.android.MobclickAgent;

final class ShareRunnable implements Runnable
{
	final MainMenuScreen owner;

	ShareRunnable(final MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I Love This Game: " + "Marble Blast");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "market://details?id=com.example.marblegame");

		// createChooser makes Android show the app picker every time rather than using a default
		// app.
		BaseGameApp.instance.startActivity(Intent.createChooser(shareIntent, "Share This Game!"));

		MobclickAgent.onEvent(BaseGameApp.instance, "app_share");
	}
}
