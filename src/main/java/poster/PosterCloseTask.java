package poster;

/**
 * The popup's close button; runs on the update thread.
 */
final class PosterCloseTask implements Runnable
{
	final PosterDialog dialog;

	PosterCloseTask(final PosterDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		this.dialog.dismiss();
	}
}
