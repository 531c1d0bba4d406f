/*
 * Single-layer scene for the main menu that counts ten update frames and then acts once, on the
 * eleventh. On that frame it starts a ConnectThread carrying a PreloadRunnable, unless the shared
 * FeatureFlags say one has already started. It also posts an AdRunnable to the UI thread.
 */
package app.game2;

import com.valberia.marbleblast2.GameApp;

import promo.ConnectThread;
import promo.FeatureFlags;
import scene.Scene;

final class DelayedLoader extends Scene
{
	final MainMenuScreen owner;

	DelayedLoader(final MainMenuScreen owner, final int layerCount)
	{
		super(1);
		this.owner = owner;
	}

	private int frames = 0;

	@Override
	protected final void onUpdate(final float elapsedTime)
	{
		super.onUpdate(elapsedTime);

		if (this.frames < 10)
		{
			++this.frames;
		}
		else if (this.frames == 10)
		{
			// The started flag lives on the menu's shared FeatureFlags, so another DelayedLoader
			// for the same menu does not start a second ConnectThread.
			if (this.owner.featureFlags.started == false)
			{
				final FeatureFlags featureFlags = this.owner.featureFlags;
				new ConnectThread(featureFlags, new PreloadRunnable(this)).start();

				featureFlags.started = true;
			}

			GameApp.instance.runOnUiThread(new AdRunnable(this));

			// Raising frames to 11 makes both branches false from then on, so this block runs only
			// once per scene instance.
			++this.frames;
		}
	}
}
