package overlay;

/**
 * Tap on the "more games" screen's poster.
 */
final class OverlayPosterTask implements Runnable
{
	final SplashOverlay overlay;

	OverlayPosterTask(final SplashOverlay overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void run()
	{
		this.overlay.openPoster();
	}
}
