/*
 * Confirm button that draws two particle effects over its sprite. A touch-down hides the burst,
 * plays a sound and queues a sequence action that holds ConfirmListener and a 0.3-second wait.
 * ConfirmListener then shows the burst again and runs the completion task.
 */
package menu;

import android.view.MotionEvent;

import action.SequenceAction;
import action.WaitAction;

import app.effect.DustCloud;
import app.effect.SmokePuff;
import app.particle.ParticleEffect;

import input.TouchEvent;

import texture.SpriteFrame;

import render.Camera;

import ui.SpriteButton;

import javax.microedition.khronos.opengles.GL10;

import shop.SoundEffects;

public class ConfirmPanel extends SpriteButton {
	final Runnable onComplete;
	private final boolean animated;
	private final ParticleEffect glow;
	final ParticleEffect burst;

	public ConfirmPanel(float x, float y, SpriteFrame frame, int style, Runnable onComplete) {
		this(x, y, frame, style, true, onComplete);
	}

	public ConfirmPanel(float x, float y, SpriteFrame frame, int style, boolean animated, Runnable onComplete) {
		super(x, y, frame);
		this.onComplete = onComplete;
		this.animated = animated;
		// Both effects share one placement, offset 40% across and 25% down the button and spanning
		// 90% by 70% of its size.
		this.glow = new DustCloud(this.getWidth() * 0.4F, this.getHeight() * 0.25F, this.getWidth() * 0.9F,
				this.getHeight() * 0.7F, style);
		this.burst = new SmokePuff(this.getWidth() * 0.4F, this.getHeight() * 0.25F, this.getWidth() * 0.9F,
				this.getHeight() * 0.7F, style);
		// The burst starts visible, and only a press hides it.
		this.burst.show();
	}

	@Override
	public final void reset() {
		super.reset();
		// Clearing actions drops any queued ConfirmListener, so a reset panel never fires its
		// completion task.
		this.actions.clear();
		this.burst.reset();
	}

	@Override
	protected final void onUpdate(float deltaTime) {
		super.onUpdate(deltaTime);
		// With animated false the effects are neither stepped nor drawn, and only the sprite
		// shows.
		if (this.animated) {
			this.burst.update(deltaTime);
			this.glow.update(deltaTime);
		}

	}

	@Override
	protected final void onDraw(GL10 gl, Camera camera) {
		super.onDraw(gl, camera);
		if (this.animated) {
			// Effects are drawn under the button's transform so their local offsets follow it, and
			// the push/pop keeps that transform from leaking to later draws.
			gl.glPushMatrix();
			this.applyTransform(gl);
			this.burst.draw(gl, camera);
			this.glow.draw(gl, camera);
			gl.glPopMatrix();
		}

	}

	@Override
	public boolean onTouch(TouchEvent event, float x, float y) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.burst.hide();
			SoundEffects.instance.playSound(2);
			this.setAlpha(1.0F);
			// Clearing first makes repeated taps restart the sequence instead of stacking several
			// completion calls.
			this.actions.clear();
			this.addAction(new SequenceAction(new ConfirmListener(this), new WaitAction(0.3F)));
		}

		// Every touch action is consumed, not just touch-down.
		return true;
	}

}
