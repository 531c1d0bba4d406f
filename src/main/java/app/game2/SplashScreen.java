/*
 * Start-up screen that shows a logo centred on a white background, loaded from its own 512x256
 * texture. Loading the scene posts LoadingTask to the update thread. The screen creates the
 * MainMenuScreen when it is constructed, and that menu gets keys first while active. showPoster
 * dims the screen, centres a poster with a close button at its top-right corner and sets a delayed
 * callback on the poster. showToast hands text to ShowToastRunnable on the UI thread.
 */
package app.game2;

import android.content.Context;
import android.view.KeyEvent;

import com.valberia.marbleblast2.GameApp;

import javax.microedition.khronos.opengles.GL10;

import background.ColorTint;
import buffer.BufferObjectPool;
import engine.Engine;
import ui.SpriteButton;
import menu.ConfirmPanel;
import promo.PosterInfo;
import texture.SpriteFrame;
import region.StreamFilters;
import scene.Scene;
import screens.BaseScene;
import core.GameScene;
import shape.OverlayRect;
import shop.AssetManager;
import sprite.ActionSequence;
import texture.TextureBatch;
import texture.TextureOptions;
import action.DelayedCallback;

public final class SplashScreen extends BaseScene
{
	public SplashScreen(final GameScene owner, final Context context, final Engine engine)
	{
		super(null, context, engine);
	}

	public final static void showToast(final String str)
	{
		GameApp.instance.runOnUiThread(new ShowToastRunnable(str));
	}

	/**
	 * Places a dimmer the size of the camera on layer 0, then the poster and its close button on
	 * the top layer. Both are registered as touch areas.
	 */
	static void showPoster(final SplashScreen screen, final PosterInfo poster)
	{
		final int width = (int) screen.camera.getWidth();
		final int height = (int) screen.camera.getHeight();

		// Half-transparent black layer behind the poster.
		final OverlayRect dimmer = new OverlayRect(0, 0, width, height, AssetManager.instance.getBuffer(width, height));
		dimmer.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		dimmer.setColor(0, 0, 0, 0.5f);
		screen.scene.layers[0].attachChild(dimmer);

		final ActionSequence posterSprite = new PosterClickListener(screen, 0, 0, poster.image, AssetManager.instance.getBuffer(poster.image.getWidth(), poster.image.getHeight()), poster);
		posterSprite.setPosition(screen.camera.getWidth() - posterSprite.getWidth(), 0);
		// Centres the poster; for example, a 480x800 camera and a 400x600 poster give (40, 100).
		posterSprite.setPosition((screen.camera.getWidth() - posterSprite.getWidth()) / 2, (screen.camera.getHeight() - posterSprite.getHeight()) / 2);
		screen.scene.getTopLayer().attachChild(posterSprite);
		// After a delay of 3, DelayedActionListener runs for this sprite.
		posterSprite.addAction(new DelayedCallback(3, new DelayedActionListener(screen, posterSprite)));

		// The close button runs PostLoadingTask and sits flush with the poster's top-right corner.
		final ConfirmPanel closeButton = new ConfirmPanel(0, 0, AssetManager.instance.getRegion(1100), 2, new PostLoadingTask(screen));
		closeButton.setPosition(posterSprite.getX() + posterSprite.getWidth() - closeButton.getWidth(), posterSprite.getY());
		screen.scene.getTopLayer().attachChild(closeButton);
		screen.scene.registerTouchArea(closeButton);
		screen.scene.registerTouchArea(posterSprite);
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent)
	{
		// The assignment inside the condition keeps the menu's result. Only a false result, or no
		// active menu, falls back to the base class.
		boolean result = false;

		if (this.menuScreen == null ||
				this.menuScreen.active == false ||
				(result = this.menuScreen.onKeyDown(keyCode, keyEvent)) == false)
		{
			result = super.onKeyDown(keyCode, keyEvent);
		}

		return result;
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
	protected final void onLoadResources()
	{
		// The base path is set before createFromAsset, which reads the logo into the texture at
		// 0,0; the batch is then loaded through the texture manager.
		StreamFilters.setBasePath("texes/");
		this.texture = new TextureBatch(512, 256, TextureOptions.DEFAULT);
		this.logoFrame = StreamFilters.createFromAsset(this.texture, this.context, "logo_ezjoy_network.tex", 0, 0);

		this.engine.getTextureManager().loadTextures(new TextureBatch[] { this.texture });
	}

	@Override
	protected final void onUnloadResources()
	{
		// Frees the logo's vertex buffer, then its frame, then unloads the texture batch.
		BufferObjectPool.getInstance().unload(this.logoSprite.getVertexBuffer());

		this.logoFrame.release();

		this.engine.getTextureManager().unloadTextures(new TextureBatch[] { this.texture });
	}

	@Override
	protected final void onLoadScene()
	{
		this.scene = new Scene(1);

		// Colour 1,1,1 gives a white background behind the logo.
		this.scene.background = new ColorTint(1, 1, 1);

		this.logoSprite = new SpriteButton(0, 0, this.logoFrame);
		this.logoSprite.setPosition((this.camera.getWidth() - this.logoSprite.getWidth()) / 2, (this.camera.getHeight() - this.logoSprite.getHeight()) / 2);
		this.scene.registerTouchArea(this.logoSprite);

		this.scene.getTopLayer().attachChild(this.logoSprite);

		// LoadingTask is posted to the update thread once the logo is in place.
		GameApp.instance.runOnUpdateThread(new LoadingTask(this));
	}

	@Override
	protected final void onUnloadScene()
	{
		this.scene = null;
	}

	@Override
	public final Scene getScene()
	{
		return this.scene;
	}

	Scene scene;
	private ActionSequence logoSprite;
	private SpriteFrame logoFrame;
	private TextureBatch texture;

	/**
	 * Created during construction, right after the base constructor runs, with this screen as
	 * owner and the app as context.
	 */
	MainMenuScreen menuScreen = new MainMenuScreen(this, GameApp.instance, this.engine);
}
