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
	 * stage counts earned pips and indexes the next threshold; it stays within 0 to 3.
	 */
	final TiledSprite[] pips = new TiledSprite[3];
	final int[] thresholds = new int[3];
	int stage = 0;
	private final ActionSequence leftPanel;
	private final float padding;
	private final ActionSequence rightPanel;
	final TextLabel coinLabel;
	final TextLabel scoreLabel;
	private final ActionSequence bottomPanel;
	final TextLabel levelLabel;
	ConfettiBurst burst;

	public HudPanel(float width) {
		super(0, 0);
		this.leftPanel = new ActionSequence(0, 0, AssetManager.instance.getRegion(149));
		this.width = width;
		// Height is 2.6 times the left panel's; the right panel is aligned to this bottom edge.
		this.height = this.leftPanel.getScaledHeight() * 2.6f;
		attachChild(this.leftPanel);
		// padding is 20% of the left panel's height and is the top offset of the left panel,
		// bottom panel and pips.
		this.padding = this.leftPanel.getHeight() * 0.2f;
		this.rightPanel = new ActionSequence(0, 0, AssetManager.instance.getRegion(109));
		this.rightPanel.setScaleCenter(0.0f, 0.0f);
		this.rightPanel.setScale(0.8f);
		attachChild(this.rightPanel);
		this.coinLabel = new TimerLabel(this, SoundEffects.instance.getFont(0), "x");
		this.coinLabel.setScaleCenter(0.0f, 0.0f);
		this.coinLabel.setScale(0.5f);
		this.coinLabel.setPosition(0.0f, 0.0f);
		attachChild(this.coinLabel);
		this.scoreLabel = new StarLabel(this, SoundEffects.instance.getFont(2));
		this.scoreLabel.setScaleCenter(0.0f, 0.0f);
		this.scoreLabel.setScale(0.5f);
		attachChild(this.scoreLabel);
		this.bottomPanel = new ActionSequence(0, 0, AssetManager.instance.getRegion(167));
		attachChild(this.bottomPanel);
		this.levelLabel = new TextLabel(SoundEffects.instance.getFont(0));
		this.levelLabel.setScaleCenter(0.0f, 0.0f);
		this.levelLabel.setScale(0.5f);
		attachChild(this.levelLabel);
		float starsRight = AssetManager.instance.getRegion(175).getWidth() * 2.25f;
		for (int i = 0; i < this.pips.length; i++) {
			this.pips[i] = new TiledSprite(0, 0, AssetManager.instance.getTiledRegion(168));
			// GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA: ordinary alpha blending.
			this.pips[i].setBlendFunction(770, 771);
			// Pips form a row starting at starsRight, spaced 1.15 pip widths apart.
			this.pips[i].setPosition((this.pips[i].getWidth() * 1.15f * i) + starsRight, this.padding);
			attachChild(this.pips[i]);
		}
		// The burst is centred on the middle pip. It is added as a child only when a star is
		// earned.
		this.burst = new ConfettiBurst(
				this.pips[1].getX() + (this.pips[1].getScaledWidth() / 2.0f),
				this.pips[1].getY() + (this.pips[1].getScaledHeight() / 2.0f),
				getWidth());
		// Must run after every child exists, since it reads their scaled sizes.
		layout();
	}

	/**
	 * Right-aligns each panel-plus-label pair against the HUD width. Runs again whenever a label
	 * value changes, because label widths change with it.
	 */
	final void layout() {
		float lw = this.leftPanel.getScaledWidth() + this.scoreLabel.getScaledWidth();
		float leftX = this.width - lw;
		float topY = this.padding;
		this.leftPanel.setPosition(leftX, topY);
		this.scoreLabel.setPosition(this.leftPanel.getX() + this.leftPanel.getScaledWidth(),
				(this.leftPanel.getY() + this.leftPanel.getScaledHeight()) - this.scoreLabel.getScaledHeight());
		float rw = this.rightPanel.getScaledWidth() + this.coinLabel.getScaledWidth();
		float rx = this.width - rw;
		float ry = this.height - this.rightPanel.getScaledHeight();
		this.rightPanel.setPosition(rx, ry);
		this.coinLabel.setPosition(this.rightPanel.getX() + this.rightPanel.getScaledWidth(),
				this.rightPanel.getY() + ((this.rightPanel.getScaledHeight() - this.coinLabel.getScaledHeight()) / 2.0f));
		// The bottom panel starts two pip widths past the last pip.
		float sx = this.pips[2].getX() + (this.pips[2].getWidth() * 2.0f);
		float by = this.padding;
		this.bottomPanel.setPosition(sx, by);
		this.levelLabel.setPosition(this.bottomPanel.getX() + this.bottomPanel.getScaledWidth(),
				(this.bottomPanel.getY() + this.bottomPanel.getScaledHeight()) - this.levelLabel.getScaledHeight());
	}

	/**
	 * Replaces the label value; it does not add to it.
	 */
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
	 * Given in the parent's coordinates: the HUD position plus the panel's offset.
	 */
	public final float getRightX() {
		return this.x + this.rightPanel.getX();
	}

	public final float getRightY() {
		return this.y + this.rightPanel.getY();
	}
}
