/*
 * Builds and lays out the top HUD. The score and coin panels are right-aligned, and the pips and
 * level panel are placed from a fixed left offset. The labels are StarLabel and TimerLabel, which
 * call layout() whenever their value changes, because a wider number shifts its panel left.
 * GameScreen drives the pips, thresholds, stage and burst directly.
 */
package app.game;

import app.effect.ConfettiBurst;
import layer.BaseLayer;
import render.Camera;
import shop.AssetManager;
import shop.SoundEffects;
import sprite.ActionSequence;
import sprite.TiledSprite;
import text.TextLabel;

import javax.microedition.khronos.opengles.GL10;

/**
 * Top HUD: three star pips, two panels with their labels, and a third panel with levelLabel, all
 * placed by layout().
 */
public final class HudPanel extends BaseLayer {
	/**
	 * Frame 0 marks an earned star, frame 1 an unearned one, as set by GameScreen.
	 */
	final TiledSprite[] pips = new TiledSprite[3];
	/**
	 * Score needed for each star, filled by GameScreen.restart from MapData.
	 */
	final int[] thresholds = new int[3];
	/**
	 * Number of stars earned so far (0 to 3); also the index of the next threshold.
	 */
	int stage = 0;
	private final ActionSequence scorePanel;
	private final float padding;
	private final ActionSequence coinPanel;
	final TextLabel coinLabel;
	final TextLabel scoreLabel;
	private final ActionSequence levelPanel;
	final TextLabel levelLabel;
	/**
	 * Attached only while a star celebration runs; HudCallback detaches it.
	 */
	ConfettiBurst burst;

	public HudPanel(float width) {
		super(0, 0);
		this.scorePanel = new ActionSequence(0, 0, AssetManager.instance.getRegion(149));
		this.width = width;
		// Height is 2.6 times the score panel's; the coin panel is aligned to this bottom edge.
		this.height = this.scorePanel.getScaledHeight() * 2.6f;
		attachChild(this.scorePanel);
		// padding is 20% of the score panel's height and is the top offset of the score panel,
		// level panel and pips.
		this.padding = this.scorePanel.getHeight() * 0.2f;
		this.coinPanel = new ActionSequence(0, 0, AssetManager.instance.getRegion(109));
		this.coinPanel.setScaleCenter(0.0f, 0.0f);
		// Scaled around its top-left corner, so setPosition and getScaledWidth line up with the
		// visible edge.
		this.coinPanel.setScale(0.8f);
		attachChild(this.coinPanel);
		this.coinLabel = new TimerLabel(this, SoundEffects.instance.getFont(0), "x");
		this.coinLabel.setScaleCenter(0.0f, 0.0f);
		this.coinLabel.setScale(0.5f);
		this.coinLabel.setPosition(0.0f, 0.0f);
		attachChild(this.coinLabel);
		this.scoreLabel = new StarLabel(this, SoundEffects.instance.getFont(2));
		this.scoreLabel.setScaleCenter(0.0f, 0.0f);
		this.scoreLabel.setScale(0.5f);
		attachChild(this.scoreLabel);
		this.levelPanel = new ActionSequence(0, 0, AssetManager.instance.getRegion(167));
		attachChild(this.levelPanel);
		this.levelLabel = new TextLabel(SoundEffects.instance.getFont(0));
		this.levelLabel.setScaleCenter(0.0f, 0.0f);
		this.levelLabel.setScale(0.5f);
		attachChild(this.levelLabel);
		// Pips start 2.25 widths of region 175 from the left and are spaced 1.15 pip widths apart.
		float starsRight = AssetManager.instance.getRegion(175).getWidth() * 2.25f;
		for (int i = 0; i < this.pips.length; i++) {
			this.pips[i] = new TiledSprite(0, 0, AssetManager.instance.getTiledRegion(168));
			this.pips[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			this.pips[i].setPosition((this.pips[i].getWidth() * 1.15f * i) + starsRight, this.padding);
			attachChild(this.pips[i]);
		}
		// The burst is centred on the middle pip.
		this.burst = new ConfettiBurst(
				this.pips[1].getX() + (this.pips[1].getScaledWidth() / 2.0f),
				this.pips[1].getY() + (this.pips[1].getScaledHeight() / 2.0f),
				getWidth());
		layout();
	}

	/**
	 * Right-aligns the score panel and its label as one group at the top, and the coin group along
	 * the bottom edge. E.g. width 480, a 60-wide panel and a 40-wide label give x = 380 for the
	 * score panel.
	 */
	final void layout() {
		float lw = this.scorePanel.getScaledWidth() + this.scoreLabel.getScaledWidth();
		float leftX = this.width - lw;
		this.scorePanel.setPosition(leftX, this.padding);
		this.scoreLabel.setPosition(this.scorePanel.getX() + this.scorePanel.getScaledWidth(),
				(this.scorePanel.getY() + this.scorePanel.getScaledHeight()) - this.scoreLabel.getScaledHeight());
		float rw = this.coinPanel.getScaledWidth() + this.coinLabel.getScaledWidth();
		float rx = this.width - rw;
		float ry = this.height - this.coinPanel.getScaledHeight();
		this.coinPanel.setPosition(rx, ry);
		this.coinLabel.setPosition(this.coinPanel.getX() + this.coinPanel.getScaledWidth(),
				this.coinPanel.getY() + ((this.coinPanel.getScaledHeight() - this.coinLabel.getScaledHeight()) / 2.0f));
		// The level panel starts two pip widths past the last pip.
		float sx = this.pips[2].getX() + (this.pips[2].getWidth() * 2.0f);
		this.levelPanel.setPosition(sx, this.padding);
		this.levelLabel.setPosition(this.levelPanel.getX() + this.levelPanel.getScaledWidth(),
				(this.levelPanel.getY() + this.levelPanel.getScaledHeight()) - this.levelLabel.getScaledHeight());
	}

	public final void setCoins(int amount) {
		this.coinLabel.setValue(amount);
	}

	@Override
	protected final void tick(float delta) {
	}

	@Override
	protected final void drawExtra(GL10 gl, Camera camera) {
	}

	/**
	 * The coin panel's position in the parent's coordinates, adding this panel's own offset.
	 */
	public final float getRightX() {
		return this.x + this.coinPanel.getX();
	}

	public final float getRightY() {
		return this.y + this.coinPanel.getY();
	}
}
