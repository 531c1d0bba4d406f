/*
 * Runs one level of play. It builds a two-layer scene with the game view and resume and restart
 * buttons, loads a level's TMX map and path file, and starts play with each menu set up for that
 * level. The game view gets LevelFailTask and LevelPassTask as its lose and win actions.
 * onLevelComplete rates the score, saves it on the UI thread and submits it when logged in. Keys
 * go to whichever overlay scene is shown before back pauses play. onLoadScene and setLevelData
 * must both run before loadLevel or restartLevel.
 */
package app.game2;

import android.content.Context;
import android.view.KeyEvent;

import com.valberia.marbleblast2.GameApp;
import com.mobclick.android.MobclickAgent;

import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import buffer.BufferObjectPool;
import coins.CoinStore;
import data.DataException;
import game.level.GameOverScene;
import game.level.LevelScene;
import game.level.MenuScene;
import game.level.OptionsScene;
import game.level.PauseScene;
import game.level.ScoreLoadCallback;
import engine.Engine;
import app.game.GameScreen;
import input.TouchEvent;
import layer.Layer;
import app.levels.LevelInfo;
import app.levels.LevelList;
import logging.Logger;
import app.map.MapData;
import app.map.TmxMapLoader;
import menu.StartButton;
import path.Tileset;
import poster.PosterDialog;
import promo.PackageChecker;
import promo.PosterInfo;
import promo.PosterStore;
import scene.Scene;
import scene.SceneHolder;
import scores.ScoreEntry;
import screens.BaseScene;
import core.GameScene;
import shop.AssetManager;
import shop.PurchaseManager;
import shop.SoundEffects;
import sprite.ActionSequence;
import update.TimerAction;

public final class LevelScreen extends BaseScene implements SceneHolder
{
	/**
	 * Last constructed screen; PreloadRunnable reaches it through this field to deliver posters.
	 */
	public static LevelScreen current = null;

	public LevelScreen(final GameScene owner, final Context context, final Engine engine)
	{
		super(owner, context, engine);
		current = this;
	}

	/**
	 * Restarts the game view on mapData and chooses what each menu offers. Restart and play are
	 * hidden when the current level costs coins. Resume appears only when a next level exists and
	 * is free. levelNumber is 1-based and getLevel is 0-based, so getLevel(levelNumber) is the
	 * next level.
	 */
	private final void startLevel(final MapData mapData)
	{
		final LevelInfo level = this.levelData.getLevel(this.levelNumber - 1);
		this.gameScreen.restart(mapData, this.levelNumber, level);

		this.optionsScene.showRestart = this.costsCoins() == false;
		this.gameOverScene.showPlay = this.costsCoins() == false;
		this.levelScene.showRestart = this.costsCoins() == false;
		// With 20 levels and levelNumber 20 the first test is false, so getLevel(20) is never
		// read.
		this.levelScene.showResume = this.levelNumber < this.levelData.getLevelCount() && (this.levelData.getLevel(this.levelNumber).coins > 0) == false;

		this.pauseScene.selectedIndex = this.levelNumber;

		// The button is detached first so a restart never attaches it twice. It is re-added only
		// on the last level or when the next level is still locked.
		this.frontLayer.detachChild(this.restartButton);
		this.scene.unregisterTouchArea(this.restartButton);

		if (this.levelNumber == this.levelData.getLevelCount() ||
				this.levelData.getLevel(this.levelNumber).isUnlocked() == false)
		{
			this.frontLayer.attachChild(this.restartButton);
			this.scene.registerTouchArea(this.restartButton);
		}

		SoundEffects.instance.playMusic(0);

		Logger.debug("[BEFORE GAME] Loaded Texture Count : " + this.engine.getTextureManager().loadedTextures.size());
		Logger.debug("[BEFORE GAME] Loaded Buffer Object Count : " + BufferObjectPool.getInstance().getCount());

		MobclickAgent.onEvent(GameApp.instance, "level_start", "level-" + this.levelNumber);
	}

	/**
	 * Gets the gain as the coins counted by the game view minus the stored balance, for example
	 * 120 against 100 gives 20. It hands that gain to ActionDispatchTask on the UI thread and
	 * refreshes the level select coin display.
	 */
	static void onCoinsChanged(final LevelScreen screen)
	{
		final int collected = screen.gameScreen.getCoins();
		final CoinStore coinStore = PurchaseManager.instance.getCoinStore();
		final int gained = collected - coinStore.coins;

		GameApp.instance.runOnUiThread(new ActionDispatchTask(screen, coinStore, gained));
		LevelSelectScene.instance.updateCoinDisplay();
	}

	static void onLevelFailed(final LevelScreen screen)
	{
	}

	static void onLevelComplete(final LevelScreen screen)
	{
		int stars = 0;

		// previousBest is read before bestScore is raised below, so the result scene receives the
		// old best.
		final LevelInfo level = screen.levelData.getLevel(screen.levelNumber - 1);
		final int previousBest = level.bestScore;
		final int score = screen.gameScreen.getScore();

		// Rate the score against the map's star thresholds.
		if (screen.levelPath != null && score >= screen.levelPath.starScoreOne)
		{
			// With thresholds 100, 200 and 300, a score of 250 passes the first two and earns 2
			// stars; a score under 100, or no map, earns 0.
			if (score >= screen.levelPath.starScoreTwo)
			{
				if (score >= screen.levelPath.starScoreThree)
				{
					stars = 3;
				}
				else
				{
					stars = 2;
				}
			}
			else
			{
				stars = 1;
			}
		}

		// Saving runs on the UI thread, while the result scene's fields are set here before show
		// is called.
		GameApp.instance.runOnUiThread(new ScoreSaveTask(screen, score, stars));

		final LevelScene levelScene = screen.levelScene;
		levelScene.score = score;
		levelScene.stars = stars;
		levelScene.previousBest = previousBest;
		screen.levelScene.show();

		final int levelNumber = screen.levelNumber;
		levelScene.rankText.setText("*");

		// Only a strictly higher score replaces the in-memory best.
		if (score > level.bestScore)
		{
			level.bestScore = score;
		}

		// Leaderboard submission happens only for a logged-in player. ScoreLoadCallback gets the
		// result scene, the level number and the level.
		if (PurchaseManager.instance.isLoggedIn())
		{
			PurchaseManager.instance.getScoreBoard().submitScore(new ScoreEntry(levelNumber, score), new ScoreLoadCallback(levelScene, levelNumber, level));
		}
	}

	static void checkLogin(final LevelScreen screen)
	{
		PurchaseManager.instance.isLoggedIn();
	}

	/**
	 * Offers the key to each shown overlay in order: options, level result, game over, pause,
	 * menu. The first one that returns true consumes the key. If none does, back during active
	 * play schedules PauseTask on the update thread and any other key goes to the base class. The
	 * result is true unless the base class returns otherwise.
	 */
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent)
	{
		boolean result = true;

		if ((this.optionsScene == null || this.optionsScene.shown == false || this.optionsScene.onKeyDown(keyCode, keyEvent) == false) &&
				(this.levelScene == null || this.levelScene.shown == false || this.levelScene.onKeyDown(keyCode, keyEvent) == false) &&
				(this.gameOverScene == null || this.gameOverScene.shown == false || this.gameOverScene.onKeyDown(keyCode, keyEvent) == false) &&
				(this.pauseScene == null || this.pauseScene.shown == false || this.pauseScene.onKeyDown(keyCode, keyEvent) == false) &&
				(this.menuScene == null || this.menuScene.shown == false || this.menuScene.onKeyDown(keyCode, keyEvent) == false))
		{
			if (this.active == true && keyCode == KeyEvent.KEYCODE_BACK)
			{
				GameApp.instance.runOnUpdateThread(new PauseTask(this));
			}
			else
			{
				result = super.onKeyDown(keyCode, keyEvent);
			}
		}

		return result;
	}

	@Override
	public final boolean onSceneTouch(final Scene scene, final TouchEvent evt)
	{
		// Touches that arrive before onLoadScene creates gameScreen are dropped.
		return this.gameScreen != null ? this.gameScreen.onSceneTouch(scene, evt) : false;
	}

	@Override
	protected final void onShow()
	{
		// Also starts the 3-second loadingFade timer, which onHide unregisters.
		this.engine.setScene(this.scene);
		this.engine.registerUpdateHandler(this.loadingFade);
	}

	@Override
	protected final void onHide()
	{
		this.engine.unregisterUpdateHandler(this.loadingFade);

		// Music track 0 is paused here and played again by startLevel or onResume.
		SoundEffects.instance.pauseMusic(0);
		PurchaseManager.instance.isLoggedIn();
	}

	@Override
	protected final void onLoadResources()
	{
	}

	@Override
	protected final void onUnloadResources()
	{
		BufferObjectPool.getInstance().unload(this.hudSequence.getVertexBuffer());
	}

	@Override
	protected final void onLoadScene()
	{
		// Layer 0 gets the game view and layer 1 the buttons.
		this.scene = new Scene(2);

		this.backLayer = this.scene.layers[0];
		this.frontLayer = this.scene.layers[1];

		this.startButton = new StartButton(this);

		// When ads are enabled, the StartButton is pinned to the bottom edge and the game view
		// below is made shorter by its height.
		if (PurchaseManager.instance.isAdEnabled() == true)
		{
			this.startButton.setPosition(0, this.camera.getHeight() - this.startButton.getHeight());
			this.frontLayer.attachChild(this.startButton);
			this.frontLayer.registerTouchArea(this.startButton);
		}

		this.resumeButton = new ResumeButtonListener(this, 0, 0, AssetManager.instance.getRegion(175));
		// Resume sits at the left edge, 10% of its base height from the top. Restart goes to its
		// right, at 1.1 times resume's width.
		this.resumeButton.setPosition(0, this.resumeButton.getBaseHeight() * 0.1f);
		this.resumeButton.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.frontLayer.attachChild(this.resumeButton);
		this.scene.registerTouchArea(this.resumeButton);

		// Restart is created but not attached here; startLevel decides each time whether it is
		// shown.
		this.restartButton = new RestartButtonListener(this, 0, 0, AssetManager.instance.getRegion(214));
		this.restartButton.setPosition(this.resumeButton.getWidth() * 1.1f, this.resumeButton.getY());
		this.restartButton.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// For example, a 480x800 camera with an 80-pixel ad bar gives a 480x720 game view.
		this.gameScreen = new GameScreen(this.camera.getWidth(), this.camera.getHeight() - (PurchaseManager.instance.isAdEnabled() == true ? this.startButton.getHeight() : 0), this.camera);
		this.gameScreen.setLoseAction(new LevelFailTask(this));
		this.gameScreen.setWinAction(new LevelPassTask(this));
		this.backLayer.attachChild(this.gameScreen);

		// A positive origin Y shifts both buttons down by that amount so they follow the game
		// view.
		if (this.gameScreen.getOriginY() > 0)
		{
			this.resumeButton.setPosition(0, this.resumeButton.getY() + this.gameScreen.getOriginY());
			this.restartButton.setPosition(this.resumeButton.getWidth() * 1.1f, this.restartButton.getY() + this.gameScreen.getOriginY());
		}

		// Sends scene touches to onSceneTouch.
		this.scene.touchListener = this;

		// Each overlay is built once here. onKeyDown checks them for null, so keys that arrive
		// earlier fall through.
		this.optionsScene = new OptionsScene(this, this.camera);
		this.optionsScene.build();

		this.levelScene = new LevelScene(this, this.camera);
		this.levelScene.build();

		this.gameOverScene = new GameOverScene(this, this.camera);
		this.gameOverScene.build();

		this.pauseScene = new PauseScene(this, this.camera);
		this.pauseScene.build();

		this.menuScene = new MenuScene(this, this.camera);
		this.menuScene.build();
	}

	@Override
	protected final void onUnloadScene()
	{
		this.scene = null;
	}

	@Override
	public final void onPause()
	{
		SoundEffects.instance.pauseMusic(0);
		SoundEffects.instance.pauseMusic(1);
	}

	@Override
	public final void onResume()
	{
		SoundEffects.instance.playMusic(0);
	}

	@Override
	public final Scene getScene()
	{
		return this.scene;
	}

	public final int getLevelNumber()
	{
		return this.levelNumber;
	}

	/**
	 * Restarts with the map already held in levelPath, without reading any files again.
	 */
	public final void restartLevel()
	{
		this.startLevel(this.levelPath);
	}

	/**
	 * Loads the level after the current one; the result of loadLevel is not used.
	 */
	public final void loadNextLevel()
	{
		this.loadLevel(this.levelNumber + 1);
	}

	public final void showMenu()
	{
		this.menuScene.show();
	}

	public final void pauseGame()
	{
		if (this.active == true)
		{
			this.gameScreen.pause();
		}
	}

	/**
	 * True when the current level costs coins to play; levelNumber is 1-based.
	 */
	private boolean costsCoins()
	{
		return this.levelData.getLevel(this.levelNumber - 1).coins > 0;
	}

	/**
	 * Shows a poster dialog on both the level result scene and the game over scene. Posters with
	 * appId 15, posters whose package is installed, and posters without an image are skipped.
	 */
	public final void onPosterReady(final PosterStore store)
	{
		final PosterInfo poster = store.getPoster();

		if (poster.appId != 15 &&
				PackageChecker.isInstalled(poster.packageName) == false)
		{
			final LevelScene levelScene = this.levelScene;

			if (poster.image != null)
			{
				levelScene.posterDialog = new PosterDialog(levelScene, poster);
				levelScene.posterDialog.display();
			}

			final GameOverScene gameOverScene = this.gameOverScene;

			if (poster.image != null)
			{
				gameOverScene.dialog = new PosterDialog(gameOverScene, poster);
				gameOverScene.dialog.display();
			}
		}
	}

	public final void setLevelData(final LevelList levels)
	{
		this.levelData = levels;
	}

	/**
	 * Loads the map for a 1-based level by formatting that level's file pattern with its number.
	 * It then loads the path file named from the map's background, path and optional sub-path ids.
	 * A failed load or a DataException returns false and leaves levelNumber as it was. Success
	 * sets levelNumber, starts play and returns true.
	 */
	public final boolean loadLevel(final int level)
	{
		boolean result = false;
		
		try
		{
			// Locale.US keeps the formatted digits ASCII whatever the device locale is.
			this.levelPath = TmxMapLoader.loadMap(this.context, String.format(Locale.US, this.levelData.getLevel(level - 1).file, level));
			final MapData map = this.levelPath;

			map.tileset = new Tileset(1);

			// A subPathId of -1 selects the two-number name, for example bgId 2 and pathId 3 give
			// path/level_2_3.path.
			if (map.subPathId == -1)
			{
				if (map.tileset.load(this.context, String.format(Locale.US, "path/level_%d_%d.path", map.bgId, map.pathId)) == false)
				{
					return result;
				}
			}
			else
			{
				if (map.tileset.load(this.context, String.format(Locale.US, "path/level_%d_%d_%d.path", map.bgId, map.pathId, map.subPathId)) == false)
				{
					return result;
				}
			}
		}
		catch (DataException ex)
		{
			Logger.error(ex);
			return result;
		}

		this.levelNumber = level;
		this.startLevel(this.levelPath);

		result = true;
		return result;
	}

	private Scene scene;
	private Layer backLayer;
	private Layer frontLayer;

	OptionsScene optionsScene;
	LevelScene levelScene;
	GameOverScene gameOverScene;
	PauseScene pauseScene;
	private MenuScene menuScene;

	private ActionSequence startButton;
	private ActionSequence resumeButton;
	private ActionSequence restartButton;
	private ActionSequence hudSequence;

	public GameScreen gameScreen;
	/**
	 * Timer registered in onShow and removed in onHide.
	 */
	private TimerAction loadingFade = new TimedAction(this, 3.0f);

	/**
	 * Map of the current level; onLevelComplete reads its star thresholds and restartLevel reuses
	 * it.
	 */
	MapData				levelPath;
	LevelList	levelData;

	/**
	 * 1-based current level; getLevel takes it minus one.
	 */
	int			levelNumber;
}
