/*
 * Given to ConnectThread by DelayedLoader. When run, it updates both more-games buttons and hands
 * PosterStore to the splash overlay, the level screen and the help overlay. It reads each static
 * instance, so all of them must exist by then.
 */
package app.game2;

import overlay.HelpOverlay;
import overlay.SplashOverlay;
import promo.PosterStore;

final class PreloadRunnable implements Runnable
{
	final DelayedLoader owner;

	PreloadRunnable(final DelayedLoader owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		MainMenuScreen.current.getMoreGamesButton().update();
		LevelSelectScene.instance.getMoreGamesButton().update();

		SplashOverlay.instance.onPosterReady(PosterStore.instance);
		LevelScreen.current.onPosterReady(PosterStore.instance);

		HelpOverlay.instance.onPosterLoaded(PosterStore.instance);
	}
}
