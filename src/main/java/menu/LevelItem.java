/*
 * One row of the level list. The constructor builds child sprites and labels, positions them
 * relative to the row and its medal, and sets them from the LevelInfo. onDraw renders those
 * children under the row's own transform, and shows the details only when lockState is 0.
 * setProgress later refreshes the rank and score text, and the flare effect advances on every
 * update.
 */
package menu;

import app.effect.Flare;
import app.levels.LevelInfo;
import app.particle.ParticleEffect;

import render.Camera;

import text.FontProvider;
import text.Label;
import text.TextLabel;

import sprite.ActionSequence;
import sprite.TiledSprite;

import texture.SpriteFrame;
import texture.TiledFrame;

import res.ClickSound;

import com.valberia.marbleblast2.GameApp;

import ui.SpriteButton;

import javax.microedition.khronos.opengles.GL10;

import shop.AssetManager;
import shop.SoundEffects;

public final class LevelItem extends ActionSequence {
	public final LevelInfo data;
	/**
	 * The flare is stepped on every update but drawn only for unlocked rows. LevelItemListener
	 * shows it again.
	 */
	public final ParticleEffect frame;
	public TiledSprite medal;
	private Label levelLabel;
	private ActionSequence header;
	private TextLabel rankText;
	private ActionSequence panel;
	public TextLabel scoreText;
	public ActionSequence lockIcon;
	public final TiledSprite[] stars;
	private ActionSequence bonusBadge;
	private TextLabel bonusText;

	public LevelItem(float x, float y, SpriteFrame background, ClickSound backgroundSound, FontProvider font,
			int number, LevelInfo level) {
		super(x, y, background, backgroundSound);
		// Scaling about the origin keeps the row's top-left fixed, which LevelMap relies on when
		// it stacks rows by scaled height.
		this.setScaleCenter(0.0F, 0.0F);
		this.setScale(GameApp.scale);
		this.data = level;
		this.frame = new Flare(this.getWidth() * 0.45F, this.getHeight() * 0.25F, this.getWidth() * 0.9F,
				this.getHeight() * 0.7F, 0);
		this.frame.show();
		TiledFrame medalFrame = AssetManager.instance.getTiledRegion(105);
		ClickSound medalSound = AssetManager.instance.getBuffer(medalFrame.getTileWidth(), medalFrame.getTileHeight());
		this.medal = new TiledSprite(0.0F, 0.0F, medalFrame, medalSound);
		// Tile choice: lockState 0 with coins gives tile 2, lockState 0 without coins gives tile
		// 0, and any other lockState gives tile 1.
		this.medal.setFrame(level.lockState == 0 ? (level.coins > 0 ? 2 : 0) : 1);
		// Vertical centring counts the medal as 8% taller, which lifts it by 4% of its height.
		// With row height 100 and medal height 50, y is 23 instead of 25.
		this.medal.setPosition(0.3F * this.medal.getWidth(),
				(this.getHeight() - this.medal.getHeight() - this.medal.getHeight() * 0.08F) / 2.0F);
		this.levelLabel = new Label(font, String.format("%d", number));
		this.levelLabel.setScaleCenter(0.0F, 0.0F);
		this.levelLabel.setScale(0.6F);
		// The number label is centred on the medal using its scaled size, because it is drawn at
		// scale 0.6.
		this.levelLabel.setPosition(
				this.medal.getX() + (this.medal.getWidth() - this.levelLabel.getScaledWidth()) / 2.0F,
				this.medal.getY() + (this.medal.getHeight() - this.levelLabel.getScaledHeight()) / 2.0F);
		this.header = new ActionSequence(0.0F, 0.0F, AssetManager.instance.getRegion(106),
				AssetManager.instance.getBuffer(AssetManager.instance.getRegion(106).getWidth(),
						AssetManager.instance.getRegion(106).getHeight()));
		this.header.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.rankText = new TextLabel(SoundEffects.instance.getFont(0), "", 0.5F);
		this.rankText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.rankText.setScaleCenter(0.0F, 0.0F);
		this.rankText.setScale(0.55F);
		this.rankText.setText("*");
		// The constructor argument x is reused as the left edge of the header/panel column, just
		// past the medal's scaled right edge with a 5% gap.
		x = this.medal.getX() + this.medal.getScaledWidth() * 1.05F;
		this.header.setPosition(x, this.header.getScaledHeight() * 1.5F);
		// The rank text sits right after the header with its bottom aligned to the header's
		// bottom.
		this.rankText.setPosition(this.header.getX() + this.header.getScaledWidth(),
				this.header.getY() + this.header.getScaledHeight() - this.rankText.getScaledHeight());
		SpriteFrame iconFrame = AssetManager.instance.getRegion(107);
		ClickSound iconSound = AssetManager.instance.getBuffer(iconFrame.getWidth(), iconFrame.getHeight());
		this.panel = new ActionSequence(0.0F, 0.0F, iconFrame, iconSound);
		// The panel starts 1.2 header heights below the header's top, leaving a gap of 0.2 header
		// heights.
		this.panel.setPosition(x, this.header.getY() + this.header.getScaledHeight() * 1.2F);
		this.scoreText = new TextLabel(SoundEffects.instance.getFont(2), "", 0.5F);
		this.scoreText.setScaleCenter(0.0F, 0.0F);
		this.scoreText.setScale(0.45F);
		this.scoreText.setValue(level.bestScore);
		this.scoreText.setPosition(this.panel.getX() + this.panel.getScaledWidth(),
				this.panel.getY() + this.panel.getScaledHeight() - this.scoreText.getScaledHeight());
		this.lockIcon = new ActionSequence(0.0F, 0.0F, AssetManager.instance.getRegion(219),
				AssetManager.instance.getBuffer(AssetManager.instance.getRegion(219).getWidth(),
						AssetManager.instance.getRegion(219).getHeight()));
		this.lockIcon.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.lockIcon.setPosition(this.getWidth() - this.lockIcon.getWidth() * 1.15F,
				(this.getHeight() - this.lockIcon.getHeight()) / 2.0F);
		// The lock icon shows only while lastScore is -1, and the stars show only otherwise, so a
		// row displays one or the other.
		if (level.lastScore != -1) {
			this.lockIcon.visible = false;
		}

		this.stars = new TiledSprite[3];

		for (int i = 0; i < this.stars.length; ++i) {
			this.stars[i] = new TiledSprite(0.0F, 0.0F, AssetManager.instance.getTiledRegion(108));
			this.stars[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			this.stars[i].setScaleCenter(0.0F, 0.0F);
			this.stars[i].setScale(0.65F);
			// Stars are right-aligned. With row width 400 and star width 20, star 0 is at 328,
			// star 2 is at 368, and a 12-unit margin is left on the right.
			this.stars[i].setPosition(
					this.getWidth() - this.stars[i].getScaledWidth() * (float) (3 - i)
							- this.stars[i].getScaledWidth() * 0.6F,
					(this.getHeight() - this.stars[i].getScaledHeight() - this.medal.getScaledHeight() * 0.08F) / 2.0F);
			// Earned stars use tile 0. With stars = 2, stars 0 and 1 are filled and star 2 uses
			// tile 1.
			this.stars[i].setFrame(i < level.stars ? 0 : 1);
			if (level.lastScore == -1) {
				this.stars[i].visible = false;
			}
		}

		iconFrame = AssetManager.instance.getRegion(109);
		iconSound = AssetManager.instance.getBuffer(iconFrame.getWidth(), iconFrame.getHeight());
		this.bonusBadge = new SpriteButton(0.0F, 0.0F, iconFrame, iconSound);
		this.bonusBadge.setScale(0.75F);
		// The badge sits 10 units right of the medal's left edge and 8 units above the row's
		// bottom.
		this.bonusBadge.setPosition(this.medal.getX() + 10.0F,
				this.getHeight() - this.bonusBadge.getScaledHeight() - 8.0F);
		this.bonusText = new TextLabel(SoundEffects.instance.getFont(0), "x");
		this.bonusText.setScaleCenter(0.0F, 0.0F);
		this.bonusText.setScale(0.45F);
		this.bonusText.setValue(level.coins);
		// The coin count text overlaps the badge's right edge by 2 units and is 5 units below its
		// top.
		this.bonusText.setPosition(this.bonusBadge.getX() + this.bonusBadge.getScaledWidth() - 2.0F,
				this.bonusBadge.getY() + 5.0F);
	}

	@Override
	protected final void onUpdate(float deltaTime) {
		super.onUpdate(deltaTime);
		this.frame.update(deltaTime);
	}

	/**
	 * A rank above zero refreshes both labels. A rank of zero or below leaves the labels as they
	 * are, but bestScore is still written to the level data.
	 */
	public final void setProgress(int rank, int bestScore) {
		if (rank > 0) {
			this.rankText.setValue(rank);
			this.scoreText.setValue(bestScore);
		}

		if (bestScore != this.data.bestScore) {
			this.data.bestScore = bestScore;
		}

	}

	@Override
	protected final void onDraw(GL10 gl, Camera camera) {
		// The row background is drawn first, then the children under the row's transform. Rows
		// with a nonzero lockState show only the background and the medal.
		super.onDraw(gl, camera);
		gl.glPushMatrix();
		this.applyTransform(gl);
		this.medal.draw(gl, camera);
		if (this.data.lockState == 0) {
			this.frame.draw(gl, camera);
			// When coins are present, the coin badge and count replace the level number on the
			// medal.
			if (this.data.coins > 0) {
				this.bonusBadge.draw(gl, camera);
				this.bonusText.draw(gl, camera);
			} else {
				this.levelLabel.draw(gl, camera);
			}

			for (int i = 0; i < this.stars.length; ++i) {
				this.stars[i].draw(gl, camera);
			}

			this.lockIcon.draw(gl, camera);
			this.header.draw(gl, camera);
			this.rankText.draw(gl, camera);
			this.panel.draw(gl, camera);
			this.scoreText.draw(gl, camera);
		}

		gl.glPopMatrix();
	}
}
