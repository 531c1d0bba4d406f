package overlay;

/**
 * Tap on the Back panel's poster.
 */
final class HelpPosterTask implements Runnable
{
	final HelpOverlay overlay;

	HelpPosterTask(final HelpOverlay overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void run()
	{
		this.overlay.openPoster();
	}
}
