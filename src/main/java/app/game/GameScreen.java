/*
 * Top-level game layer. It scales the world by GameApp.scale, centres a 779-unit-high play area
 * vertically, and stacks the Level board, the HUD and two black bars. Touch-downs go to the board
 * as aim points in play-area coordinates. addScore advances star stages against thresholds that
 * restart() loads from MapData. tick watches the board once per level, posting the win or lose
 * runnable and a delayed System.gc().
 */
package app.game;

import android.view.MotionEvent;

import action.DelayedCallback;
import app.levels.LevelInfo;
import app.map.MapData;
import com.valberia.marbleblast2.GameApp;
import input.TouchEvent;
import layer.BaseLayer;
import render.Camera;
import scene.Scene;
import scene.SceneHolder;
import shape.OverlayRect;
import shop.AssetManager;
import shop.PurchaseManager;
import shop.SoundEffects;

import javax.microedition.khronos.opengles.GL10;

public final class GameScreen extends BaseLayer implements SceneHolder {
	/**
	 * Set by the constructor, so the most recently built screen is the one reachable here.
	 */
	public static GameScreen instance = null;
	private final float scale;
	private final float worldWidth;
	private final float worldHeight;
	private final float originX;
	private final float originY;
	private final Level board;
	private final HudPanel hud;
	private boolean finished = false;
	/** Set by pause(): the screen, board included, skips its updates until restart clears it. */
	private boolean frozen = false;
	private Runnable onWin = null;
	private Runnable onLose = null;

	public GameScreen(float width, float height, Camera camera) {
		super(0, 0, width, height);
		instance = this;
		this.scale = GameApp.scale;
		setScale(this.scale);
		this.worldWidth = width / this.scale;
		this.worldHeight = height / this.scale;
		this.originX = 0.0f;
		// Centres the play area; e.g. worldHeight 879 gives originY 50, leaving 50 units above and
		// below.
		this.originY = (this.worldHeight - 779.0f) / 2.0f;
		this.board = new Level(this.originX, this.originY);
		attachChild(this.board);
		this.hud = new HudPanel(this.worldWidth);
		// A negative origin, when the world is shorter than 779 units, is clamped so the HUD stays
		// on screen.
		this.hud.setPosition(this.originX, this.originY > 0.0f ? this.originY : 0.0f);
		attachChild(this.hud);
		// black bars above and below the 779-unit-high play area
		OverlayRect bar = new OverlayRect(0, 0, (int) this.worldWidth, 100.0f,
				AssetManager.instance.getBuffer((int) this.worldWidth, 100));
		bar.setColor(0.0f, 0.0f, 0.0f, 1.0f);
		// Top bar ends exactly at the play area's top; the second bar starts at its bottom.
		bar.setPosition(0.0f, this.originY - 100.0f);
		attachChild(bar);
		bar = new OverlayRect(0, 0, (int) this.worldWidth, 100.0f,
				AssetManager.instance.getBuffer((int) this.worldWidth, 100));
		bar.setColor(0.0f, 0.0f, 0.0f, 1.0f);
		bar.setPosition(0.0f, 779.0f + this.originY);
		attachChild(bar);
	}

	/**
	 * Adds to the score and advances at most one star stage per call. E.g. at stage 1 with
	 * thresholds[1] = 500, reaching 520 lights pips 0 and 1 and moves stage to 2.
	 */
	public final void addScore(int amount) {
		this.hud.scoreLabel.addValue(amount);
		// stage 3 means all stars are earned, so thresholds is never read past index 2.
		if (this.hud.stage < 3 && this.hud.scoreLabel.score >= this.hud.thresholds[this.hud.stage]) {
			for (int i = 0; i <= this.hud.stage; i++) {
				this.hud.pips[i].setFrame(0);
			}
			this.hud.stage++;
			SoundEffects.instance.playSound(6);
			this.hud.attachChild(this.hud.burst);
			// The confetti stays attached for 1 s; HudCallback detaches it through an action on
			// pip 0.
			this.hud.pips[0].addAction(new DelayedCallback(1.0f, new HudCallback(this.hud)));
		}
	}

	public final void setWinAction(Runnable r) {
		this.onWin = r;
	}

	@Override
	public final boolean onSceneTouch(Scene scene, TouchEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		// Screen pixels become world units, and y is made relative to the play area; e.g. scale 2,
		// touch y 200, originY 50 gives 50.
		this.board.aim(event.getX() / this.scale, (event.getY() / this.scale) - this.originY);
		return true;
	}

	/**
	 * Resets per-level state and loads the board. Stars already earned light their pips and set
	 * the starting stage; e.g. 2 stars light pips 0 and 1 and leave only thresholds[2] to reach.
	 */
	public final boolean restart(MapData mapData, int levelNumber, LevelInfo info) {
		this.finished = false;
		this.frozen = false;
		this.hud.scoreLabel.setScore(0);
		this.board.loadLevel(mapData, levelNumber);
		this.hud.setCoins(PurchaseManager.instance.getCoinStore().coins);
		this.hud.levelLabel.setScore(levelNumber);
		int totalStars = info.stars;
		int i = 0;
		while (i < 3) {
			this.hud.pips[i].setFrame(i < totalStars ? 0 : 1);
			i++;
		}
		this.hud.stage = totalStars;
		this.hud.thresholds[0] = mapData.starScoreOne;
		this.hud.thresholds[1] = mapData.starScoreTwo;
		this.hud.thresholds[2] = mapData.starScoreThree;
		return true;
	}

	/** Freezes the board (and the rest of this screen) until the next restart. */
	public final void pause() {
		this.frozen = true;
	}

	@Override
	protected final void onUpdate(float delta) {
		if (!this.frozen) {
			super.onUpdate(delta);
		}
	}

	@Override
	protected final void tick(float delta) {
		// finished latches, so the outcome runnable and the delayed collection are scheduled once
		// per level; restart clears it.
		if (this.board.isDone() && !this.finished) {
			this.finished = true;
			addAction(new DelayedCallback(2.0f, new GcCallback(this)));
			// A won board takes priority; if neither runnable is set, only the collection is
			// scheduled.
			if (this.board.isWon() && this.onWin != null) {
				GameApp.instance.runOnUpdateThread(this.onWin);
			} else if (this.board.isLost() && this.onLose != null) {
				GameApp.instance.runOnUpdateThread(this.onLose);
			}
		}
	}

	public final void setLoseAction(Runnable r) {
		this.onLose = r;
	}

	@Override
	protected final void drawExtra(GL10 gl, Camera camera) {
	}

	public final int getScore() {
		return this.hud.scoreLabel.score;
	}

	public final int getCoins() {
		return this.hud.coinLabel.score;
	}

	public final HudPanel getHud() {
		return this.hud;
	}

	public final float getOriginY() {
		return this.originY;
	}

	public final void showCoins() {
		this.board.addBonus(PurchaseManager.instance.getCoinStore().coins);
	}
}
