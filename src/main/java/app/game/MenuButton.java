/*
 * A button sprite with a three-state lifecycle. It starts idle (0); activate() makes it active (1)
 * and plays a puff effect. After 0.3 s MenuButtonCallback marks it done (2) and posts the
 * completion runnable. The puff is updated and drawn only while active.
 */
package app.game;

import action.WaitAction;
import app.effect.SoftPuff;
import app.particle.ParticleEffect;
import render.Camera;
import shop.AssetManager;
import sprite.ActionSequence;

import javax.microedition.khronos.opengles.GL10;

public final class MenuButton extends ActionSequence {
	protected int state = 0;
	/**
	 * This field initialiser runs after the super constructor, so getWidth and getHeight already
	 * reflect region 195.
	 */
	private final ParticleEffect puff = new SoftPuff(getWidth() / 4.0f, getHeight() * 0.1f, getWidth() / 2.0f, 3);

	public MenuButton() {
		super(0, 0,
				AssetManager.instance.getRegion(195),
				AssetManager.instance.getBuffer(AssetManager.instance.getRegion(195).getWidth(),
						AssetManager.instance.getRegion(195).getHeight()));
	}

	@Override
	protected final void onUpdate(float delta) {
		super.onUpdate(delta);
		if (this.state == 1) {
			this.puff.update(delta);
		}
	}

	/**
	 * Calling it again while active queues a second wait and callback.
	 */
	public final void activate(Runnable onComplete) {
		this.state = 1;
		addAction(new WaitAction(0.3f, new MenuButtonCallback(this, onComplete)));
	}

	@Override
	protected final void onDraw(GL10 gl, Camera camera) {
		super.onDraw(gl, camera);
		gl.glPushMatrix();
		applyTransform(gl);
		if (this.state == 1) {
			this.puff.draw(gl, camera);
		}
		gl.glPopMatrix();
	}

	public final boolean isIdle() {
		return this.state == 0;
	}

	public final boolean isDone() {
		return this.state == 2;
	}
}
