package overlay;

import android.content.Context;
import android.view.KeyEvent;

import com.valberia.marbleblast2.GameApp;

import background.ColorTint;
import core.GameScene;
import engine.Engine;
import menu.ConfirmPanel;
import promo.FeatureFlags;
import promo.PosterButton;
import promo.PosterInfo;
import promo.PosterStore;
import scene.Scene;
import screens.BaseScene;
import shop.AssetManager;

/**
 * Full-screen "more games" screen: the poster on black, a tap on it opens its address, the close
 * button or Back returns to the screen it was opened from. It opens only while a poster that may
 * be shown is at hand.
 */
public final class SplashOverlay extends BaseScene
{
	public static SplashOverlay instance = null;

	private Scene scene = null;
	private PosterInfo poster = null;
	private PosterButton posterButton = null;
	private ConfirmPanel closeButton = null;

	public SplashOverlay(final GameScene owner, final Context context, final Engine engine)
	{
		super(owner, context, engine);
		instance = this;
	}

	@Override
	public final void open(final GameScene origin)
	{
		if (this.scene != null && this.posterButton != null && this.poster.isShowable())
		{
			super.open(origin);
		}
	}

	/** Takes the store's poster; runs on the update thread. */
	public final void onPosterReady(final PosterStore store)
	{
		this.poster = store.getPoster();
		this.placePoster();
	}

	/** Back to the screen the overlay was opened from. */
	final void close()
	{
		if (this.active == true)
		{
			this.showLevelSelect();
		}
	}

	/** A tap on the poster: opens its address and closes the overlay. */
	final void openPoster()
	{
		if (this.active == true)
		{
			FeatureFlags.openPoster(this.poster);
			this.close();
		}
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Keys arrive on the UI thread; the screen change is made on the update thread.
			GameApp.instance.runOnUpdateThread(new OverlayCloseTask(this));
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	protected final void onShow()
	{
		this.engine.setScene(this.scene);
	}

	@Override
	protected final void onHide()
	{
	}

	@Override
	protected final void onLoadScene()
	{
		this.scene = new Scene(1);
		this.scene.background = new ColorTint(0, 0, 0);
		this.placePoster();
	}

	@Override
	protected final void onUnloadScene()
	{
		this.scene = null;
		this.posterButton = null;
		this.closeButton = null;
	}

	@Override
	public final Scene getScene()
	{
		return this.scene;
	}

	/** Puts the current poster and its close button on the scene, replacing the ones before. */
	private void placePoster()
	{
		if (this.scene == null)
		{
			return;
		}

		if (this.posterButton != null)
		{
			this.scene.unregisterTouchArea(this.posterButton);
			this.scene.unregisterTouchArea(this.closeButton);
			this.scene.getTopLayer().detachChild(this.posterButton);
			this.scene.getTopLayer().detachChild(this.closeButton);
			this.posterButton = null;
			this.closeButton = null;
		}

		if (this.poster == null || this.poster.image == null)
		{
			return;
		}

		this.posterButton = new PosterButton(this.poster, new OverlayPosterTask(this));
		this.posterButton.fit(this.camera.getWidth(), this.camera.getHeight());
		this.scene.getTopLayer().attachChild(this.posterButton);
		this.scene.registerTouchArea(this.posterButton);

		this.closeButton = new ConfirmPanel(0, 0, AssetManager.instance.getRegion(1100), 2, new OverlayCloseTask(this));
		this.closeButton.setPosition(this.posterButton.getX() + this.posterButton.getShownWidth() - this.closeButton.getWidth(), this.posterButton.getY());
		this.scene.getTopLayer().attachChild(this.closeButton);
		this.scene.registerTouchArea(this.closeButton);
	}
}
