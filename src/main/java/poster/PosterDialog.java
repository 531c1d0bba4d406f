package poster;

import game.level.BaseScene;
import menu.ConfirmPanel;
import promo.FeatureFlags;
import promo.PosterButton;
import promo.PosterInfo;
import scene.Scene;
import shop.AssetManager;

/**
 * Poster popup over a result panel (LevelScene or GameOverScene). The panel unregisters its own
 * buttons before show(); dismiss() gives them back through the panel's onResume().
 */
public final class PosterDialog
{
	private final BaseScene owner;
	private final PosterInfo poster;

	/** True while the popup is up. */
	public boolean isShowing = false;
	/** True once the popup has been put up; the first offer of a poster is always made. */
	public boolean isLoaded = false;
	/** True once the player opened the poster's address; it is then offered only by chance. */
	public boolean wasDisplayed = false;

	private PosterButton posterButton = null;
	private ConfirmPanel closeButton = null;

	public PosterDialog(final BaseScene owner, final PosterInfo poster)
	{
		this.owner = owner;
		this.poster = poster;
	}

	/** Builds the poster and its close button, centred in the owner's content area. */
	public void display()
	{
		if (this.posterButton != null || this.poster.image == null)
		{
			return;
		}

		this.posterButton = new PosterButton(this.poster, new PosterOpenTask(this));
		this.posterButton.fit(this.owner.getWidth(), this.owner.contentHeight);

		this.closeButton = new ConfirmPanel(0, 0, AssetManager.instance.getRegion(1100), 2, new PosterCloseTask(this));
		this.closeButton.setPosition(this.posterButton.getX() + this.posterButton.getShownWidth() - this.closeButton.getWidth(), this.posterButton.getY());
	}

	/**
	 * Puts the popup over the owner. A poster that may no longer be shown (its app got installed)
	 * is skipped and the owner's buttons are given back.
	 */
	public void show()
	{
		if (this.isShowing == true)
		{
			return;
		}

		this.display();
		if (this.posterButton == null || this.poster.isShowable() == false)
		{
			this.owner.onResume();
			return;
		}

		final Scene layer = this.owner.getLayer();
		layer.getTopLayer().attachChild(this.posterButton);
		layer.getTopLayer().attachChild(this.closeButton);
		layer.registerTouchArea(this.posterButton);
		layer.registerTouchArea(this.closeButton);

		this.isShowing = true;
		this.isLoaded = true;
	}

	/** Takes the popup down and gives the owner its buttons back. */
	public void dismiss()
	{
		if (this.isShowing == false)
		{
			return;
		}

		final Scene layer = this.owner.getLayer();
		layer.unregisterTouchArea(this.posterButton);
		layer.unregisterTouchArea(this.closeButton);
		layer.getTopLayer().detachChild(this.posterButton);
		layer.getTopLayer().detachChild(this.closeButton);

		this.isShowing = false;
		this.owner.onResume();
	}

	/** A tap on the poster: opens its address and closes the popup. */
	void openPoster()
	{
		if (this.isShowing == false)
		{
			return;
		}

		this.wasDisplayed = true;
		FeatureFlags.openPoster(this.poster);
		this.dismiss();
	}
}
