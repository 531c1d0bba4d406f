package overlay;

/**
 * The Back panel's close button; runs on the update thread. hide() does nothing unless the panel
 * is shown.
 */
final class HelpCloseTask implements Runnable
{
	final HelpOverlay overlay;

	HelpCloseTask(final HelpOverlay overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void run()
	{
		this.overlay.hide();
	}
}
