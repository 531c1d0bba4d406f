package poster;

/**
 * Tap on the popup's poster.
 */
final class PosterOpenTask implements Runnable
{
	final PosterDialog dialog;

	PosterOpenTask(final PosterDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		this.dialog.openPoster();
	}
}
