/*
 * Drives the level select screen. It reads the level definitions and saved scores when
 * constructed, builds the background, HUD and coin widgets when the scene loads, and turns
 * gestures into scrolling, snapping back inside the bounds and level taps. A tap locks input and,
 * through tap and enter tasks on the update thread, either flies coins from the coin icon to the
 * level row and charges the price, or shows a popup when the displayed coin count is too low.
 * After the list settles, visible levels without a rank are queried from the score board, and the
 * results come back through the callback classes. The helper classes share inputLocked, the sprite
 * lists and bottomMargin with the scene.
 */
package app.game2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valberia.marbleblast2.GameApp;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import app.levels.LevelElementHandler;
import app.levels.LevelInfo;
import app.levels.LevelList;
import app.levels.NoOpLevelHandler;
import app.scene.LogoSprite;
import game.level.MenuScene;
import text.TextLabel;
import menu.ConfirmPanel;
import menu.LevelItemListener;
import menu.LevelItem;
import menu.LevelMap;
import menu.StartButton;
import screens.BaseScene;
import core.GameScene;
import scoreboard.ScoreBoardClient;
import scores.ScoreEntry;
import shop.AssetManager;
import shop.PurchaseManager;
import shop.SoundEffects;
import ui.SpriteButton;
import promo.Widget;

/**
 * 关卡选择场景 - 玩家选择要挑战的关卡的界面
 * 
 * 功能说明：
 * - 显示关卡列表，支持上下滑动和回弹
 * - 展示每个关卡的状态、成绩和排名
 * - 点击已解锁的关卡进入，需要金币的关卡先扣除金币
 * - 获取并提交在线分数排名
 */
public final class LevelSelectScene extends BaseScene implements scene.SceneHolder {
	/** 单例实例，用于在其他地方访问 */
	public static LevelSelectScene instance = null;
	
	/** 关卡列表 */
	LevelMap levelMap = null;

	/** 飞行金币精灵池（用于对象重用） */
	final Queue particlePool = new LinkedList();

	/** 输入是否被锁定 */
	boolean inputLocked = false;

	/** 滚动是否激活 */
	boolean scrollActive = false;

	/** 是否排队了回弹事件 */
	boolean snapQueued = false;

	/**
	 * Besides drawing the background, it carries the staggered coin callbacks that enterLevel
	 * schedules.
	 */
	sprite.ActionSequence background;

	private sprite.ActionSequence bottomBar;

	private Widget moreGamesButton;

	// coin icon and count in control bar
	sprite.ActionSequence coinIcon;
	/**
	 * Displayed coin count: enterLevel checks this value rather than the stored balance, and
	 * launchCoin lowers it by one for each coin.
	 */
	TextLabel coinText;

	// Number field for coin rank
	private sprite.ActionSequence coinRankIcon;
	/**
	 * Shows "*" until a positive rank arrives from CoinRankListener or RankListUpdater.
	 */
	TextLabel coinRankText;

	private ConfirmPanel rankButton;
	
	private sprite.ActionSequence topBanner, bottomBanner;
	
	private scene.Scene scene;
	private layer.Layer bgLayer, hudLayer, levelLayer;
	
	// Menu scene of level select scene
	MenuScene menuScene;
	
	// Sprite involved in ui effects
	sprite.ActionSequence popupSprite;
	
	/**
	 * onSceneTouch feeds it every touch while input is unlocked; its listener receives this scene
	 * and 50.
	 */
	private final GestureDetector gestureDetector;

	private LevelScreen levelController;

	/**
	 * 创建场景：关卡控制器、手势检测器，并读取关卡定义和成绩
	 */
	public LevelSelectScene(GameScene menu, Context context, engine.Engine engine) {
		super(menu, context, engine);
		// CoinCollectCallback reaches the scene through this static field.
		instance = this;
		
		// Create low level controller
		levelController = new LevelScreen(this, GameApp.instance, this.engine);
		
		// 创建用于检测滑动操作的手势检测器，用于滚动关卡地图
		gestureDetector = new GestureDetector(new LevelGestureListener(this, 50.f));

		// Read level defs
		levelList = new LevelList();
		levelList.levels.clear();
		parser.LevelLoader loader = new parser.LevelLoader();
		// Each "scene" and "level" element in the definition file is handed to its own loader,
		// which adds it to levelList.
		loader.register("scene", new NoOpLevelHandler(levelList));
		loader.register("level", new LevelElementHandler(levelList));
		// Parse and IO failures are logged and construction carries on with whatever levels were
		// read; scores are loaded in every case.
		try {
			InputStream stream = GameApp.instance.getAssets()
					.open(loader.basePath + "levels/level_list.def");
			try {
				XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				xmlReader.setContentHandler(new parser.LevelParser(loader.handlers));
				xmlReader.parse(new InputSource(new BufferedInputStream(stream)));
			} catch (SAXException e) {
				logging.Logger.error(e);
			} catch (ParserConfigurationException e) {
				logging.Logger.error(e);
			} finally {
				// The stream is closed after both a successful parse and a failed one.
				util.StreamUtils.close(stream);
			}
		} catch (IOException e) {
			logging.Logger.error(e);
		}
		levelList.loadScores();
	}
	
	/**
	 * 在更新线程上启动关卡列表的滚动动画
	 * 
	 * @param distance 滚动距离
	 * @param speedFactor 动画时间系数
	 * @param moveDown 无惯性速度时的方向：true 向下移动，false 向上移动
	 * @param additionalVel 惯性速度，非 0 时使用惯性滚动
	 * @param settleCallback 滚动完成后的回调
	 */
	final void flingScroll(float distance, float speedFactor, boolean moveDown,
			float additionalVel, action.ActionCallback settleCallback) {
		// The animation is built later on the update thread, so the map's Y is read when it runs
		// rather than now.
		GameApp.instance.runOnUpdateThread(new FlingRunnable(this, distance,
				speedFactor, additionalVel, settleCallback, moveDown));
	}

	/**
	 * 根据滑动速度计算滚动距离
	 */
	private static float flingDistance(float velocityY) {
		// The scaled height of region 110 is the distance unit; without that region the distance
		// is 0 and the fling handlers skip the scroll.
		texture.SpriteFrame region = AssetManager.instance.getRegion(110);
		float distance;
		if (region == null) {
			distance = 0.f;
		}
		else {
			float unit = region.getHeight() * GameApp.scale;
			float absVel = Math.abs(velocityY);
			// Example: velocity 2000 gives (2000 - 1000) / 500 + 4 = 6 units, and the three bands
			// meet at 1000 (4 units) and 4000 (10 units).
			distance = absVel < 1000.f ? unit * 4.f
					: absVel > 4000.f ? unit * 10.f
					: unit * ((absVel - 1000.f) / 500.f + 4.f);
		}
		return distance;
	}

	/**
	 * 将惯性速度的大小限制在 1000 到 2000 之间，保留方向
	 */
	float clampFlingVelocity(float velocity) {
		// Example: velocity -2500 gives -((2500 - 1000) / 3 + 1000) = -1500; the middle formula
		// reaches 2000 exactly at 4000, so the clamp above 4000 is continuous.
		int flipSign = velocity < 0 ? -1 : 1;
		float absVel = Math.abs(velocity);
		return absVel < 1000.f ? flipSign * 1000.f
				: absVel > 4000.f ? flipSign * 2000.f
				: flipSign * ((absVel - 1000.f) / 3.f + 1000.f);
	}

	/**
	 * 选择关卡，选择成功后启动该关卡
	 */
	void openLevel(int levelIndex) {
		// loadLevel takes a 1-based number, hence the +1; show runs only when loading succeeds.
		if (levelController.loadLevel(levelIndex + 1)) {
			levelController.show();
		}
	}

	/**
	 * 从金币图标向关卡项发射一个飞行金币
	 */
	void launchCoin(float destX, float destY, boolean lastCoin, int levelIndex, int coinCount) {
		LogoSprite coin = null;
		// A pooled sprite is reused when one exists, and a new one gets the same alpha blending as
		// the pre-filled pool.
		if (!particlePool.isEmpty()) {
			coin = (LogoSprite) particlePool.poll();
		}
		else {
			coin = new LogoSprite();
			coin.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		coin.setAlpha(0.f);

		// The flight starts slightly up and to the left of the coin icon's corner.
		final float startX = coinIcon.getX() - 0.3f * coinIcon.getScaledWidth();
		final float startY = coinIcon.getY() - 0.1f * coinIcon.getScaledHeight();
		coin.setPosition(startX, startY);
		
		float distance = (float) Math.sqrt((destX - startX) * (destX - startX) +
				(destY - startY) * (destY - startY));
		final float speed = 500.f * GameApp.scale;
		// At 500 scaled pixels per second, a 250-pixel trip at scale 1 takes 0.5 seconds.
		float timeToDest = distance / speed;
		
		// The sequence waits 0.2 s, moves X and Y together over timeToDest, then waits 0.2 s more;
		// CoinCollectCallback is the callback given to the sequence and returns the sprite to the
		// pool.
		coin.addAction(new action.SequenceAction(
				new CoinCollectCallback(this, coin, lastCoin, coinCount, levelIndex),
				new action.DelayAction(0.2f),
				new action.ParallelAction(
						new action.MoveXAction(timeToDest, startX, destX),
						new action.MoveAction(timeToDest, startY, destY)),
				new action.WaitAction(0.2f)
				));
		// Each launched coin lowers the displayed count by one, so a three-coin level drops it by
		// three before the stored balance is charged on the last coin.
		coinText.addValue(-1);
		// Added through newSprites so the layer picks it up after its current update loop.
		newSprites.add(coin);
	}

	/**
	 * 进入关卡 - 需要金币的关卡先飞出金币扣费，金币不足时弹出提示，
	 * 不需要金币的关卡直接进入
	 */
	void enterLevel(int levelIndex) {
		final LevelInfo levelInfo = levelMap.levelData.getLevel(levelIndex);
		
		if (levelInfo.coins > 0) {
			// Has enough coins to enter
			if (coinText.value >= levelInfo.coins) {
				// Example: a price of 3 schedules coins at 0, 0.15 and 0.3 seconds; the last
				// coin's callback opens the level, and input stays locked on this path.
				for (int i = 0; i < levelInfo.coins; ++i) {
					background.addAction(new action.DelayedCallback(0.15f * i,
							new CoinFlyCallback(this, levelIndex, i, levelInfo)));
				}
				return;
			}

			// 金币不足，显示提示精灵
			inputLocked = false;

			final sprite.ActionSequence exchangeSprite = popupSprite;
			final Runnable startTask = new OverlayRefreshRunnable(this);
			
			// 设置弹窗缩放特效
			final float popStartScale = 0.2f * GameApp.scale;
			final float popEndScale = 1.0f * GameApp.scale;
			final float popupDelay = 1.5f;
			final float pauseDelay = 0.5f;
			// The popup may still be active or hold actions from an earlier attempt, so it is
			// detached and its actions are cleared before it is set up again.
			activeSprites.remove(exchangeSprite);
			exchangeSprite.actions.clear();
			exchangeSprite.setScaleCenter(
					exchangeSprite.getWidth() / 2f,
					exchangeSprite.getHeight() / 2f);
			exchangeSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			exchangeSprite.setScale(popStartScale);
			exchangeSprite.setAlpha(1.0f);
			// Centred horizontally, with its top edge at the vertical middle of the camera.
			exchangeSprite.setPosition((camera.getWidth() - exchangeSprite.getWidth()) / 2f,
					camera.getHeight() / 2f);

			// The bounce grows the popup from 0.2 to 1.0 times the scale over 0.3 s around its
			// centre, while a 1.5 s delay followed by a 0.5 s wait runs alongside.
			exchangeSprite.addAction(new action.ParallelAction(
					new action.SequenceAction(
							new action.DelayedCallback(popupDelay),
							new action.WaitAction(pauseDelay)
							),
					new action.BounceAction(0.3f, popStartScale, popEndScale,
							exchangeSprite.getWidth() / 2f, exchangeSprite.getHeight() / 2f)));
			
			// At 1.5 + 0.5 = 2.0 seconds, a ListenerRegistrar receives the popup and a task that
			// shows the menu scene.
			exchangeSprite.addAction(new action.DelayedCallback(
					popupDelay + pauseDelay,
					new ListenerRegistrar(this, exchangeSprite, startTask)));

			// 将弹窗添加到活动列表后进行渲染
			newSprites.add(exchangeSprite);
		}
		else {
			// Free levels open at once, with no coins flying.
			openLevel(levelIndex);
		}
	}

	/**
	 * 点击关卡列表：选中已解锁的关卡并播放点击动画，动画结束后进入关卡
	 */
	boolean handleTap(MotionEvent event) {
		// The tap is ignored while input is locked or when the touch falls outside the map.
		if (event != null && levelMap.contains(event.getX(), event.getY()) && !inputLocked) {
			// The row comes from the offset within the map: map Y -300, row height 100 and touch Y
			// 250 give (250 + 300) / 100 = 5, which is level 6.
			int levelIndex = (int) ((event.getY() - levelMap.getY()) / levelMap.itemHeight);
			logging.Logger.log("Level = " + (levelIndex + 1));
			if (levelMap.levelData.getLevel(levelIndex).isUnlocked()) {
				// Input stays locked until onShow, onRefresh or the not-enough-coins path unlocks
				// it. Taps on locked levels do nothing.
				inputLocked = true;
				SoundEffects.instance.playSound(2);
				LevelTapRunnable tapTask = new LevelTapRunnable(this, levelIndex);
				LevelItem item = levelMap.items[levelIndex];
				item.frame.hide();
				// After 0.5 s the item's listener receives the tap task, which posts
				// LevelEnterRunnable, which in turn reaches enterLevel.
				item.addAction(new action.DelayedCallback(0.5f, new LevelItemListener(item, tapTask)));
			}
		}
		// Returns false in every case, including taps that were handled.
		return false;
	}

	/**
	 * 向上滑动：列表底部已到达下边界时回弹，否则按惯性滚动
	 */
	boolean handleFlingUp(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
		// When the bottom edge is already at or above the lower bound (camera height minus
		// bottomMargin), the list snaps back instead of scrolling further.
		if (levelMap.getY() + levelMap.getHeight() <= camera.getHeight() - bottomMargin) {
			snapToBounds();
		}
		else {
			float distance = flingDistance(velocityY);
			if (distance != 0) {
				// velocityY is passed as the additional velocity, so any non-zero velocity takes
				// FlingRunnable's fling path, and snapCallback corrects any overshoot.
				flingScroll(distance, frictionFor(velocityY), false, velocityY, snapCallback);
			}
		}
		return false;
	}

	/**
	 * 向下滑动：列表顶部已到达上边界时回弹，否则按惯性滚动
	 */
	boolean handleFlingDown(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
		// When the top edge is at or below 80 scaled pixels, the upper bound used throughout, the
		// list snaps back instead.
		if (levelMap.getY() >= 80.f * GameApp.scale) {
			snapToBounds();
		}
		else {
			float distance = flingDistance(velocityY);
			if (distance != 0) {
				flingScroll(distance, frictionFor(velocityY), true, velocityY, snapCallback);
			}
		}
		return false;
	}

	/**
	 * 手势结束时回弹到边界内
	 */
	boolean handleGestureEnd(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
		// The end of a gesture always snaps back, with no fling.
		snapToBounds();
		return false;
	}

	/**
	 * 根据滑动速度计算滚动动画的时间系数（速度越大系数越小）
	 */
	static float frictionFor(float velocityY) {
		// Example: velocity 0 gives 0.4, 2000 gives 0.35 and 4000 gives 0.3, so faster flings get
		// shorter animations.
		float factor = 1.0f - Math.abs(velocityY) / 4000.f;
		return 0.3f + 0.1f * factor;
	}

	/**
	 * 回弹，使关卡列表回到上下边界之内
	 */
	final void snapToBounds() {
		float offset = 0.f;
		// Top case: the offset is zero or negative and moves the list up to 80 scaled pixels; at
		// scale 1, a Y of 130 gives -50.
		if (levelMap.getY() >= 80.f * GameApp.scale) {
			offset = 80.f * GameApp.scale - levelMap.getY();
			if (offset == 0)
				return;
		}
		else if (levelMap.getY() + levelMap.getHeight() <= camera.getHeight()
				- bottomMargin) {
			// Bottom case: the offset is positive and moves the list down until its bottom meets
			// the lower bound.
			offset = camera.getHeight() - bottomMargin
					- (levelMap.getY() + levelMap.getHeight());
			if (offset == 0)
				return;
		}

		// Inside the bounds the offset stays 0, which FlingRunnable turns into a zero duration and
		// no action; moveDown true with a signed offset covers both directions.
		flingScroll(offset, 0.32f, true, 0.f, null);
	}

	/**
	 * 结束滑动操作
	 * 
	 * 触发时间：当用户停止触摸屏幕时
	 */
	final void finishScrollGesture() {
		// Acts only once per scroll; clearing snapQueued here keeps onSceneTouch from snapping a
		// second time.
		if (scrollActive) {
			snapQueued = false;
			scrollActive = false;
			snapToBounds();
			// The rank query runs straight away with the current Y, before the posted snap
			// animation has moved the list.
			onScrollSettled();
		}
	}
	
	/**
	 * 处理滚动稳定完成时的操作
	 */
	final void onScrollSettled() {
		logging.Logger.log("onScrollLevelCompleted");
		fetchScoreRanks(false);
	}
	
	/**
	 * 获取在线分数排名
	 * 
	 * 查询列表当前位置起最多 8 个已解锁、有成绩但尚未取得排名的关卡；
	 * withCoinRank 为 true 时同时查询金币排名
	 */
	public final void fetchScoreRanks(boolean withCoinRank) {
		// Nothing happens when the player is not logged in or before the map exists.
		if (!PurchaseManager.instance.isLoggedIn()
				|| levelMap == null)
			return;

		ScoreBoardClient scoreBoard = PurchaseManager.instance
				.getScoreBoard();
		// First visible row: a Y of -250 with row height 100 gives 2; a map lying a full row or
		// more below the top gives a negative row and no level queries.
		int topRow = (int) (-levelMap.getY() / levelMap
				.itemHeight);
		
		// Prepare level id array of scores need to query
		ArrayList scores = new ArrayList(8);
		for (int i = 0; i < 8; i++) {
			if (topRow < 0)
				break;
			
			// The scan also ends at the end of the level list.
			if (topRow + i >= levelList.getLevelCount())
				break;
			
			int levelId = topRow + i;
			LevelInfo info = levelList.getLevel(levelId);
			// The scan ends at the first locked level.
			if (!info.isUnlocked())
				break;
			// Level has a score but no rank yet
			if (info.lastScore > 0) {
				// A rank of -1 means the level was never requested; any other value is skipped.
				if (info.rank != -1)
					continue;
				// The ids sent are 1-based; setting the rank to -2 makes later scans skip this
				// level.
				scores.add(new ScoreEntry(++levelId));
				info.rank = -2;
			}
		}
		
		// The coin entry is added even when no level qualifies, so the query can still go out.
		if (withCoinRank)
			scores.add(new ScoreEntry(ScoreEntry.COINS));
		
		if (!scores.isEmpty()) {
			logging.Logger.log("Get level score ranks!");
			// The answer comes back through RankFetchCallback, which posts RankListUpdater to the
			// update thread.
			scoreBoard.queryRanks(scores, new RankFetchCallback(this, scoreBoard));
		}
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys go first to the level controller while it is active, then to the menu scene while
		// it is shown, and only then to the back handling here.
		if (levelController != null && levelController.active) {
			if (levelController.onKeyDown(keyCode, event))
				return true;
		}
		
		if (menuScene != null && menuScene.shown) {
			if (menuScene.onKeyDown(keyCode, event))
				return true;
		}
		
		// Back sets the lock and posts a single BackKeyRunnable; later back presses while locked
		// are consumed with no effect.
		if (active && keyCode == KeyEvent.KEYCODE_BACK) {
			if (!inputLocked) {
				inputLocked = true;
				GameApp.instance.runOnUpdateThread(new BackKeyRunnable(this));
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final boolean onSceneTouch(scene.Scene scene, input.TouchEvent event) {
		// While input is locked every touch is consumed, and the gesture detector sees none of
		// them.
		if (inputLocked)
			return true;

		// 让手势检测器处理滑动操作
		boolean result = gestureDetector.onTouchEvent(event.getMotionEvent());

		// 处理触摸事件的结束（ACTION_UP）
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// On release a pending scroll is finished and, if a snap is still queued, the list
			// snaps back.
			finishScrollGesture();
			if (snapQueued) {
				snapQueued = false;
				snapToBounds();
			}
		}
		return result;
	}

	@Override
	protected final void onShow() {
		engine.setScene(scene);
		// Brings the displayed count back in line with the stored balance.
		updateCoinDisplay();
		inputLocked = false;
		// Removes any leftover not-enough-coins popup from the effect list.
		activeSprites.remove(popupSprite);
	}
	
	@Override
	protected final void onHide() {
		// createLevelMap reads this saved Y back to restore the scroll position.
		GameApp.instance
				.setLastLevelListY(levelMap.getY());
	}
	
	@Override
	protected final void onPause() {
		levelController.onPause();
	}
	
	@Override
	protected final void onResume() {
		levelController.onResume();
		if (menuScene != null) {
		}
	}

	@Override
	protected final void onLoadScene() {
		// Layer order is 0 for the background, 1 for the level list and 2 for the HUD;
		// createLevelMap attaches the map to the middle layer later.
		scene = new LevelSceneLayer(this, 3);
		bgLayer = scene.layers[0];
		levelLayer = scene.layers[1];
		hudLayer = scene.layers[2];
		
		background = new SpriteButton(0, 0, AssetManager.instance.getRegion(191));
		bgLayer.attachChild(background);
		
		bottomBar = new StartButton(this);
		// The bottom bar is attached and touchable only when ads are enabled; otherwise it is
		// created but not attached.
		if (PurchaseManager.instance.isAdEnabled()) {
			bottomBar.setPosition(0, camera.getHeight() - bottomBar.getScaledHeight());
			scene.getTopLayer().attachChild(bottomBar);
			scene.registerTouchArea(bottomBar);
		}
		
		final float baseMargin = 65.f * GameApp.scale;
		// Example: at scale 1 without ads, bottomMargin is 65; with ads it also includes the
		// bottom bar's scaled height.
		bottomMargin = baseMargin
				+ (PurchaseManager.instance.isAdEnabled() ? bottomBar.getScaledHeight()
				: 0);

		topBanner = new TouchBlockingBanner(this, 0, 0, AssetManager.instance
				.getRegion(192));
		topBanner.setPosition(
				(camera.getWidth() - topBanner.getScaledWidth()) * 0.5f, 0.f);
		hudLayer.attachChild(topBanner);
		
		bottomBanner = new SpriteButton(0, 0, AssetManager.instance
				.getRegion(193));
		// Centred, and placed just above the bottom bar when ads are on, otherwise flush with the
		// bottom of the screen.
		bottomBanner.setPosition(
				(camera.getWidth() - bottomBanner.getScaledWidth()) * 0.5f, camera.getHeight()
						- (PurchaseManager.instance.isAdEnabled() ? bottomBar
								.getScaledHeight() : 0) - bottomBanner.getScaledHeight());
		hudLayer.attachChild(bottomBanner);
		
		moreGamesButton = new MenuButton(this, AssetManager.instance
				.getRegion(114));
		scene.getTopLayer().attachChild(moreGamesButton);
		scene.registerTouchArea(moreGamesButton);
		
		coinIcon = new SpriteButton(0, 0, AssetManager.instance
				.getRegion(109));
		hudLayer.attachChild(coinIcon);

		coinText = new TextLabel(SoundEffects.instance.getFont(0), "x", 0.5f);
		coinText.setScaleCenter(0.f, 0.f);
		coinText.setScale(0.7f * GameApp.scale);
		hudLayer.attachChild(coinText);

		// The coin icon sits half its width from the left edge, a little below the bottom banner's
		// top, and the count label's bottom lines up with the icon's bottom.
		coinIcon.setPosition(
				0.5f * coinIcon.getScaledWidth(),
				bottomBanner.getY() + 1.1f * coinIcon.getScaledHeight());
		coinText.setPosition(coinIcon.getX() + coinIcon.getScaledWidth(),
				coinIcon.getY() + coinIcon.getScaledHeight() - coinText.getScaledHeight());
		
		coinRankIcon = new SpriteButton(0, 0, AssetManager.instance
				.getRegion(116));
		// The rank icon goes just under the coin icon, and its label is aligned the same way.
		coinRankIcon.setPosition(0.5f * coinIcon.getScaledWidth(), coinIcon.getY()
				+ 1.05f * coinIcon.getScaledHeight());
		hudLayer.attachChild(coinRankIcon);
		
		coinRankText = new TextLabel(SoundEffects.instance.getFont(0));
		coinRankText.setScaleCenter(0.f, 0.f);
		coinRankText.setScale(0.45f * GameApp.scale);
		coinRankText.setPosition(coinRankIcon.getX() + coinRankIcon.getScaledWidth(), coinRankIcon.getY()
				+ coinRankIcon.getScaledHeight() - coinRankText.getScaledHeight());
		coinRankText.setText("*");
		hudLayer.attachChild(coinRankText);
		
		// Create coin sprites for effects
		for (int i = 0; i < 10; ++i) {
			// Pre-fills the pool with ten coins; launchCoin creates more when it runs dry.
			LogoSprite coin = new LogoSprite();
			coin.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			particlePool.offer(coin);
		}

		rankButton = new PauseOnTouchButton(this, 0, 0, AssetManager.instance
				.getRegion(117), 0, false, new RankClickListener(this));
		// Placed so that a tenth of its width extends past the right edge of the camera, with its
		// bottom at 80% of the banner's height.
		rankButton.setPosition(camera.getWidth() - rankButton.getScaledWidth()
				* 0.9f, bottomBanner.getY()
				+ bottomBanner.getScaledHeight() * 0.8f - rankButton.getScaledHeight());
		hudLayer.attachChild(rankButton);

		// Created but not attached: enterLevel adds it to the effect sprites only when the player
		// lacks coins.
		popupSprite = new sprite.ActionSequence(0, 0,
				AssetManager.instance.getRegion(118));
		
		hudLayer.registerTouchArea(rankButton);
		
		// This scene receives the layer's touches through onSceneTouch.
		scene.touchListener = this;
		levelController.loadScene();
		menuScene = new MenuScene(this, camera);
		menuScene.initialize();
	}
	
	@Override
	protected final void onUnloadScene() {
		if (levelMap != null) {
			levelMap = null;
		}
		levelController.unloadScene();
		scene = null;
	}
	
	/**
	 * 刷新关卡列表：把当前关卡滚动到可见范围内，
	 * 重新读取成绩并更新每个关卡项的显示
	 */
	@Override
	public final void onRefresh() {
		// Brings the current level's row into view, with outY as its row top; for example, a top
		// margin of 80 and an outY of 30 move the map down 50, while below the bound it moves up
		// by the excess plus one row.
		int currentLevel = levelController
				.getLevelNumber();
		float rowHeight = levelMap.itemHeight;
		float outY = currentLevel * rowHeight
				+ levelMap.getY();
		
		float topMargin = 80.f * GameApp.scale;
		float bottomBound = camera.getHeight() - bottomMargin;
		float gapY;
		if (outY < topMargin) {
			gapY = topMargin
					- outY;
			levelMap.setPosition(levelMap.getX(),
					gapY + levelMap.getY());
		}
		else if (outY > bottomBound) {
			gapY = outY - bottomBound;
			levelMap.setPosition(levelMap.getX(),
					levelMap.getY()
							- (gapY + rowHeight));
		}
		
		levelMap.levelData.loadScores();
		for (int i = 0; i < levelMap.items.length; i++) {
			LevelItem item = levelMap.items[i];
			LevelInfo info = item.data;
			// Medal frame: 2 for an unlocked paid level, 0 for an unlocked free level, and 1 for
			// any other lock state.
			item.medal.setFrame(info.lockState == 0 ? info.coins > 0 ? 2 : 0 : 1);
			item.scoreText.setValue(info.bestScore);
			// A lastScore of -1 marks a level that was never played: its stars are hidden and its
			// lock icon is shown.
			if (info.lastScore == -1) {
				// 未玩过的关卡不显示星级
				for (int j = 0; j < item.stars.length; j++) {
					item.stars[j].visible = false;
				}
				item.lockIcon.visible = true;
			}
			else {
				for (int j = 0; j < item.stars.length; j++) {
					item.stars[j].visible = true;
					// Example: 2 earned stars across three star sprites show frames 0, 0 and 1.
					item.stars[j].setFrame(j < info.stars ? 0 : 1);
				}
				item.lockIcon.visible = false;
			}
			// Any rank other than -1 is shown together with the best score.
			if (info.rank != -1) {
				item.setProgress(info.rank, info.bestScore);
			}
		}
		// Releases the lock that a tap set.
		inputLocked = false;
	}
	
	@Override
	public final scene.Scene getScene() {
		return scene;
	}
	
	public final Widget getMoreGamesButton() {
		return moreGamesButton;
	}
	
	public final void createLevelMap() {
		levelMap = new LevelMap(SoundEffects.instance.getFont(2), camera, levelList);
		float topMargin = 80.f * GameApp.scale;
		float mapY = topMargin;
		// Restores the saved scroll position, but never lower than the 80-pixel upper bound: at
		// scale 1, a saved 120 becomes 80.
		if (GameApp.instance.getLastLevelListY() < topMargin)
			mapY = GameApp.instance.getLastLevelListY();
		levelMap.setPosition((camera.getWidth() - levelMap.getWidth()) * 0.5f, mapY);
		levelLayer.attachChild(levelMap);
		levelController
				.setLevelData(levelMap.levelData);
	}
	
	public final void updateCoinDisplay() {
		// The label ends up equal to the stored balance.
		coinText.setValue(0);
		coinText.addValue(PurchaseManager.instance.getCoinStore().coins);
	}
	
	public final void requestCoinRank() {
		// Installs a listener that updates the coin rank label once a positive rank arrives.
		PurchaseManager.instance
				.setPurchaseListener(new CoinRankListener(this));
	}
	
	/**
	 * 关卡列表
	 */
	final LevelList levelList;

	/**
	 * 列表底部留出的空间
	 */
	float bottomMargin;

	/**
	 * 当前活动的特效精灵列表
	 */
	final List activeSprites = new ArrayList(10);
	
	/**
	 * 待移除的精灵列表
	 */
	final List finishedSprites = new ArrayList();

	/**
	 * 待加入的精灵列表
	 */
	final List newSprites = new ArrayList();
	
	/**
	 * 滚动结束回调，用于关卡滚动后回弹到正确位置
	 */
	action.ActionCallback snapCallback = new ScrollSnapCallback(this);
}
