package dialog;

/**
 * The rate panel's "no" button: closes the panel.
 */
public final class PanelLeftListener implements Runnable
{
	final PausePanel panel;

	public PanelLeftListener(final PausePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void run()
	{
		this.panel.close();
	}
}
