/*
 * Dialog button handler that, on each click, starts an ACTION_VIEW intent from GameApp for the URI
 * given at construction; createHelpDialog builds that URI from the localized help_url.
 */
package com.valberia.marbleblast2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class HelpClickListener implements DialogInterface.OnClickListener {

	final GameApp app;

	private final Uri helpUri;

	HelpClickListener(GameApp gameApp, final Uri pHelpUri) {
		this.app = gameApp;
		this.helpUri = pHelpUri;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final Intent helpIntent = new Intent(Intent.ACTION_VIEW, this.helpUri);
		app.startActivity(helpIntent);
	}
}
