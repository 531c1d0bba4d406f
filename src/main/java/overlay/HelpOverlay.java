package overlay;

import core.GameScene;
import game.level.BaseScene;
import menu.ConfirmPanel;
import promo.FeatureFlags;
import promo.PosterButton;
import promo.PosterInfo;
import promo.PosterStore;
import render.Camera;
import shop.AssetManager;

/**
 * Panel that Back on the main menu puts up when a poster may be shown: the poster (a tap opens its
 * address) and a close button. It handles no key itself, so a second Back goes on to the default
 * handling and leaves the game.
 */
public final class HelpOverlay extends BaseScene
{
	public static HelpOverlay instance = null;

	private PosterInfo poster = null;
	private PosterButton posterButton = null;
	private ConfirmPanel closeButton = null;

	public HelpOverlay(final GameScene director, final Camera camera)
	{
		super(director, camera);
		instance = this;
	}

	/** Nothing to build before a poster arrives (onPosterLoaded). */
	@Override
	public final void build()
	{
	}

	/** Whether Back may put the panel up: a poster that may be shown has arrived. */
	public final boolean canShow()
	{
		return this.posterButton != null && this.poster.isShowable();
	}

	/** Replaces the panel's poster by the store's; runs on the update thread. */
	public final void onPosterLoaded(final PosterStore store)
	{
		if (this.posterButton != null)
		{
			this.layer.unregisterTouchArea(this.posterButton);
			this.layer.unregisterTouchArea(this.closeButton);
			this.layer.getTopLayer().detachChild(this.posterButton);
			this.layer.getTopLayer().detachChild(this.closeButton);
			this.posterButton = null;
			this.closeButton = null;
		}

		this.poster = store.getPoster();
		if (this.poster.image == null)
		{
			return;
		}

		this.posterButton = new PosterButton(this.poster, new HelpPosterTask(this));
		this.posterButton.fit(this.getWidth(), this.contentHeight);
		this.layer.getTopLayer().attachChild(this.posterButton);
		this.layer.registerTouchArea(this.posterButton);

		this.closeButton = new ConfirmPanel(0, 0, AssetManager.instance.getRegion(1100), 2, new HelpCloseTask(this));
		this.closeButton.setPosition(this.posterButton.getX() + this.posterButton.getShownWidth() - this.closeButton.getWidth(), this.posterButton.getY());
		this.layer.getTopLayer().attachChild(this.closeButton);
		this.layer.registerTouchArea(this.closeButton);
	}

	/** A tap on the poster: opens its address and takes the panel down. */
	final void openPoster()
	{
		if (this.shown == true)
		{
			FeatureFlags.openPoster(this.poster);
			this.hide();
		}
	}
}
