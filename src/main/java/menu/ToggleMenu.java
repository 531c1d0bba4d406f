/*
 * Two-state toggle button with four particle effects: a DustCloud icon and a SmokePuff glow for
 * each side. The selected state is tile index 1 and picks which icon is visible. A touch-down
 * hides the glow for the current side and queues ToggleListener, which re-shows both glows and
 * re-syncs the icons. setState sets the tile directly and syncs the icons without any touch.
 */
package menu;

import android.view.MotionEvent;

import action.SequenceAction;
import action.WaitAction;

import app.effect.DustCloud;
import app.effect.SmokePuff;
import app.particle.ParticleEffect;

import input.TouchEvent;

import texture.TiledFrame;

import sprite.TiledSprite;

import javax.microedition.khronos.opengles.GL10;

import render.Camera;

import shop.SoundEffects;

/**
 * Two-state button on TiledSprite; selection value 1 counts as selected, and each side has its own
 * icon and glow effect.
 */
public final class ToggleMenu extends TiledSprite {
	final Runnable onComplete;
	/**
	 * Set true in the constructor; onTouch ignores presses while it is false.
	 */
	private boolean enabled;
	private final boolean animated;
	final ParticleEffect leftIcon;
	final ParticleEffect rightIcon;
	final ParticleEffect leftGlow;
	final ParticleEffect rightGlow;

	public ToggleMenu(float x, float y, TiledFrame frame, int leftStyle, int rightStyle, boolean showEffects,
			Runnable onComplete) {
		super(x, y, frame);
		this.enabled = true;
		this.onComplete = onComplete;
		this.animated = showEffects;
		// All four effects share one placement, offset 40% across and 25% down and spanning 90% by
		// 70% of the sprite.
		this.leftIcon = new DustCloud(this.getWidth() * 0.4F, this.getHeight() * 0.25F, this.getWidth() * 0.9F,
				this.getHeight() * 0.7F, leftStyle);
		this.rightIcon = new DustCloud(this.getWidth() * 0.4F, this.getHeight() * 0.25F, this.getWidth() * 0.9F,
				this.getHeight() * 0.7F, rightStyle);
		this.leftGlow = new SmokePuff(this.getWidth() * 0.4F, this.getHeight() * 0.25F, this.getWidth() * 0.9F,
				this.getHeight() * 0.7F, leftStyle);
		this.rightGlow = new SmokePuff(this.getWidth() * 0.4F, this.getHeight() * 0.25F, this.getWidth() * 0.9F,
				this.getHeight() * 0.7F, rightStyle);
		// The starting visibility matches the unselected state: both glows and the right icon are
		// shown, and the left icon is not.
		this.leftGlow.show();
		this.rightGlow.show();
		this.rightIcon.show();
	}

	@Override
	public final void reset() {
		super.reset();
		this.actions.clear();
		this.leftGlow.reset();
		this.rightGlow.reset();
	}

	@Override
	protected final void onUpdate(float deltaTime) {
		super.onUpdate(deltaTime);
		if (this.animated) {
			this.leftIcon.update(deltaTime);
			this.rightIcon.update(deltaTime);
			this.leftGlow.update(deltaTime);
			this.rightGlow.update(deltaTime);
		}

	}

	public final void setState(int state) {
		// The state is used directly as the tile index, so 1 selects the menu and shows the left
		// icon, while any other value shows the right icon.
		setFrame(state);
		if (!this.isSelected()) {
			this.leftIcon.hide();
			this.rightIcon.show();
		} else {
			this.leftIcon.show();
			this.rightIcon.hide();
		}

	}

	@Override
	protected final void onDraw(GL10 gl, Camera camera) {
		super.onDraw(gl, camera);
		if (this.animated) {
			gl.glPushMatrix();
			this.applyTransform(gl);
			this.leftIcon.draw(gl, camera);
			// Later draws land on top, so the right icon is drawn over both glows and the left
			// icon.
			this.rightGlow.draw(gl, camera);
			this.leftGlow.draw(gl, camera);
			this.rightIcon.draw(gl, camera);
			gl.glPopMatrix();
		}

	}

	@Override
	public final boolean onTouch(TouchEvent event, float x, float y) {
		if (this.enabled && event.getAction() == MotionEvent.ACTION_DOWN) {
			// The unselected state hides the left glow and the selected state hides the right one.
			// ToggleListener shows both again afterwards.
			if (!this.isSelected()) {
				this.leftGlow.hide();
			} else {
				this.rightGlow.hide();
			}

			SoundEffects.instance.playSound(2);
			this.setAlpha(1.0F);
			// Clearing first means a second tap restarts the sequence instead of queuing another
			// listener.
			this.actions.clear();
			this.addAction(new SequenceAction(new ToggleListener(this), new WaitAction(0.3F)));
		}

		return true;
	}

	public final boolean isSelected() {
		return this.getCurrentTileIndex() == 1;
	}
}
