package dialog;

import game.level.LevelScene;
import menu.ConfirmPanel;
import scene.Scene;
import shape.OverlayRect;
import sprite.ActionSequence;

/**
 * The "rate this game" panel over the result panel: a dimmed backdrop, a frame and two buttons,
 * built by LevelScene and put up by its PauseListener.
 */
public final class PausePanel
{
	public final LevelScene owner;

	public OverlayRect overlay;
	public ActionSequence frame;
	/** Declines (region 189). */
	public ConfirmPanel leftButton;
	/** Goes to the store page (region 188). */
	public ConfirmPanel rightButton;

	/** Set once the panel has been put up; it is offered once per result panel. */
	public boolean wasOpened = false;
	public boolean isShowing = false;

	public PausePanel(final LevelScene owner)
	{
		this.owner = owner;
	}

	/** Takes the panel down and gives the result panel its buttons back. */
	public void close()
	{
		if (this.isShowing == false)
		{
			return;
		}

		final Scene scene = this.owner.getLayer();
		scene.unregisterTouchArea(this.leftButton);
		scene.unregisterTouchArea(this.rightButton);
		scene.layers[0].detachChild(this.overlay);
		scene.getTopLayer().detachChild(this.frame);
		scene.getTopLayer().detachChild(this.leftButton);
		scene.getTopLayer().detachChild(this.rightButton);

		this.isShowing = false;
		this.owner.onResume();
	}
}
