/*
 * Builds and drives the main menu, using a DelayedLoader scene with the title as background and a
 * banner. A centred column holds play, help, rate and options buttons; music, sound and share sit
 * on the left, and an ad bar is added when ads are enabled. It owns the LevelSelectScene and
 * SplashOverlay, which it loads and unloads with itself, and the FeatureFlags that DelayedLoader
 * reads. Keys go to the help panel, help overlay, level select and splash overlay in turn before
 * back opens the help overlay. Each button action is a small Runnable that reaches back into this
 * screen's package-private fields.
 */
package app.game2;

import android.content.Context;
import android.view.KeyEvent;

import background.SpriteTint;
import game.level.MenuScene;
import engine.Engine;
import ui.SpriteButton;
import menu.ConfirmPanel;
import menu.StartButton;
import menu.ToggleMenu;
import overlay.HelpOverlay;
import overlay.SplashOverlay;
import promo.FeatureFlags;
import promo.Widget;
import scene.Scene;
import screens.BaseScene;
import core.GameScene;
import shop.AssetManager;
import shop.PurchaseManager;
import shop.SoundEffects;
import sprite.ActionSequence;

public final class MainMenuScreen extends BaseScene
{
	/**
	 * Set by the constructor; PreloadRunnable reads it to update the more-games button.
	 */
	public static MainMenuScreen current = null;

	public MainMenuScreen(final GameScene owner, final Context context, final Engine engine)
	{
		super(owner, context, engine);

		current = this;

		this.levelSelect = new LevelSelectScene(this, context, this.engine);
		this.splashOverlay = new SplashOverlay(this, context, this.engine);
		// The 15 given here is the same value LevelScreen.onPosterReady compares a poster's appId
		// against.
		this.featureFlags = new FeatureFlags("com.example.marblegame", 15, 0);
	}

	/**
	 * Returns true when a shown or active sub-screen consumes the key or when back opens the help
	 * overlay; otherwise returns the base class result.
	 */
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent)
	{
		boolean result = true;

		if ((this.helpPanel == null || this.helpPanel.shown == false || this.helpPanel.onKeyDown(keyCode, keyEvent) == false) &&
				(this.helpOverlay == null || this.helpOverlay.shown == false || this.helpOverlay.onKeyDown(keyCode, keyEvent) == false) &&
				(this.levelSelect == null || this.levelSelect.active == false || this.levelSelect.onKeyDown(keyCode, keyEvent) == false) &&
				(this.splashOverlay == null || this.splashOverlay.active == false || this.splashOverlay.onKeyDown(keyCode, keyEvent) == false))
		{
			// Back opens the help overlay only when it is hidden and canShow allows it; otherwise
			// the key goes to the base class.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					this.helpOverlay.shown == false &&
					this.helpOverlay.canShow() == true)
			{
				this.helpOverlay.show();
			}
			else
			{
				result = super.onKeyDown(keyCode, keyEvent);
			}
		}

		return result;
	}

	@Override
	protected final void onShow()
	{
		this.engine.setScene(this.scene);

		// Toggle state 0 means on and 1 means off for both switches, the same mapping the toggle
		// Runnables use.
		this.musicToggle.setState(SoundEffects.instance.musicEnabled ? 0 : 1);
		this.sfxToggle.setState(SoundEffects.instance.soundEnabled == false ? 1 : 0);
	}

	@Override
	protected final void onHide()
	{
	}

	@Override
	protected final void onLoadResources()
	{
		this.levelSelect.loadResources();
		this.splashOverlay.loadResources();
	}

	@Override
	protected final void onUnloadResources()
	{
		this.levelSelect.unloadResources();
		this.splashOverlay.unloadResources();
	}

	@Override
	protected final void onLoadScene()
	{
		// The scene itself is a DelayedLoader, so its onUpdate starts the connection thread and
		// the ad ten frames after the menu begins updating.
		this.scene = new DelayedLoader(this, 1);

		this.titleSprite = new SpriteButton(0, 0, AssetManager.instance.getRegion(190));

		this.startButton = new StartButton(this);

		// Centres the title in the height left above the ad bar. For example, camera 800, ad 80
		// and title 320 give (800 - 80 - 320) / 2 = 200.
		this.topOffset = (this.camera.getHeight() - (PurchaseManager.instance.isAdEnabled() == true ? this.startButton.getHeight() : 0) - this.titleSprite.getHeight()) / 2.0f;
		this.titleSprite.setPosition(0, this.topOffset);
		// The title is the scene background rather than a layer child, so it is neither attached
		// nor touch-registered.
		this.scene.background = new SpriteTint(this.titleSprite);

		this.bannerSprite = new SpriteButton(0, 0, AssetManager.instance.getRegion(213));
		this.scene.layers[0].attachChild(this.bannerSprite);

		if (PurchaseManager.instance.isAdEnabled() == true)
		{
			this.startButton.setPosition(0, this.camera.getHeight() - this.startButton.getHeight());
			this.scene.getTopLayer().attachChild(this.startButton);
			this.scene.registerTouchArea(this.startButton);
		}

		this.moreGamesButton = new BackButton(this, AssetManager.instance.getRegion(114));
		this.scene.getTopLayer().attachChild(this.moreGamesButton);
		this.scene.registerTouchArea(this.moreGamesButton);

		this.playButton = new ConfirmPanel(0, 0, AssetManager.instance.getRegion(133), 1, new ShowOptionsRunnable(this));
		this.scene.getTopLayer().attachChild(this.playButton);
		this.scene.registerTouchArea(this.playButton);

		this.helpButton = new ConfirmPanel(0, 0, AssetManager.instance.getRegion(134), 3, new ShowHelpRunnable(this));
		this.scene.getTopLayer().attachChild(this.helpButton);
		this.scene.registerTouchArea(this.helpButton);

		this.musicToggle = new ToggleMenu(0, 0, AssetManager.instance.getTiledRegion(136), 0, 3, false, new MusicToggleRunnable(this));
		this.scene.getTopLayer().attachChild(this.musicToggle);
		this.scene.registerTouchArea(this.musicToggle);

		this.sfxToggle = new ToggleMenu(0, 0, AssetManager.instance.getTiledRegion(137), 1, 2, false, new SfxToggleRunnable(this));
		this.scene.getTopLayer().attachChild(this.sfxToggle);
		this.scene.registerTouchArea(this.sfxToggle);

		this.rateButton = new ConfirmPanel(0, 0, AssetManager.instance.getRegion(138), 5, new RateAppRunnable(this));
		this.scene.getTopLayer().attachChild(this.rateButton);
		this.scene.registerTouchArea(this.rateButton);

		this.shareButton = new ConfirmPanel(0, 0, AssetManager.instance.getRegion(139), 5, false, new ShareRunnable(this));
		this.scene.getTopLayer().attachChild(this.shareButton);
		this.scene.registerTouchArea(this.shareButton);

		this.optionsButton = new ConfirmPanel(0, 0, AssetManager.instance.getRegion(140), 0, new OptionsRunnable(this));
		this.scene.getTopLayer().attachChild(this.optionsButton);
		this.scene.registerTouchArea(this.optionsButton);

		// The column starts at 40% of the height above the ad bar and steps by one play-button
		// height plus 15%. For example, usable height 725 and button height 80 give Y values 290,
		// 382, 474 and 566.
		final float adY = PurchaseManager.instance.isAdEnabled() == true ? this.startButton.getHeight() : 0;
		final float stackY = (this.camera.getHeight() - adY) * 0.4f;
		final float gap = this.playButton.getHeight() * 0.15f;
		this.playButton.setPosition((this.camera.getWidth() - this.playButton.getWidth()) / 2, stackY);
		this.helpButton.setPosition((this.camera.getWidth() - this.helpButton.getWidth()) / 2, stackY + (this.playButton.getHeight() + gap) * 1.0f);
		this.rateButton.setPosition((this.camera.getWidth() - this.rateButton.getWidth()) / 2, stackY + (this.playButton.getHeight() + gap) * 2.0f);
		this.optionsButton.setPosition((this.camera.getWidth() - this.optionsButton.getWidth()) / 2, stackY + (this.playButton.getHeight() + gap) * 3.0f);

		// Music, sound and share stack at the left, 2% of the toggle width from the edge. They
		// start at 32% of the usable height and step by the music toggle's height plus 15%.
		final float toggleGap = this.musicToggle.getHeight() * 0.15f;
		final float toggleX = this.musicToggle.getWidth() * 0.02f;
		final float toggleY = (this.camera.getHeight() - adY) * 0.32f;
		this.musicToggle.setPosition(toggleX, toggleY);
		this.sfxToggle.setPosition(toggleX, toggleY + (this.musicToggle.getHeight() + toggleGap) * 1.0f);
		this.shareButton.setPosition(toggleX, toggleY + (this.musicToggle.getHeight() + toggleGap) * 2.0f);

		// Sub-screens load their scenes together with this one, and onUnloadScene unloads them in
		// the same order.
		this.levelSelect.loadScene();
		this.levelSelect.createLevelMap();

		this.splashOverlay.loadScene();

		// ShowHelpRunnable shows this panel when the help button is pressed.
		this.helpPanel = new MenuScene(this, this.camera);
		this.helpPanel.build();

		this.helpOverlay = new HelpOverlay(this, this.camera);
		this.helpOverlay.build();
	}

	@Override
	protected final void onUnloadScene()
	{
		this.levelSelect.unloadScene();
		this.splashOverlay.unloadScene();

		this.scene = null;
	}

	@Override
	public final Scene getScene()
	{
		return this.scene;
	}

	public final Widget getMoreGamesButton()
	{
		return this.moreGamesButton;
	}

	public final GameScene getOverlay()
	{
		return this.splashOverlay;
	}

	private Scene scene;

	final LevelSelectScene levelSelect;
	final SplashOverlay splashOverlay;
	final FeatureFlags featureFlags;

	private ActionSequence	titleSprite;
	private ActionSequence	bannerSprite;
	private ActionSequence	startButton;

	private Widget moreGamesButton;

	private ConfirmPanel playButton;
	private ConfirmPanel helpButton;
	/**
	 * Package-private so the toggle Runnables can set the state after flipping the setting.
	 */
	ToggleMenu				musicToggle;
	ToggleMenu				sfxToggle;
	private ConfirmPanel rateButton;
	private ConfirmPanel shareButton;
	private ConfirmPanel optionsButton;

	MenuScene helpPanel;
	private HelpOverlay helpOverlay;

	/**
	 * Title's Y position, computed in onLoadScene.
	 */
	private float topOffset = 0.0f;
}
