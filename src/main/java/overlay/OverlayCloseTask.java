package overlay;

/**
 * Closes the "more games" screen; runs on the update thread (close button, Back key).
 */
final class OverlayCloseTask implements Runnable
{
	final SplashOverlay overlay;

	OverlayCloseTask(final SplashOverlay overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void run()
	{
		this.overlay.close();
	}
}
