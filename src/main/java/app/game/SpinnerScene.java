/*
 * Marble of type 6 with a ring effect drawn in its own local transform. When hit, it starts an
 * endless 0.5 s orbit of 360 degrees around its centre. BallQueue puts one in slot 0 on
 * resetToStart.
 */
package app.game;

import action.OrbitAction;
import action.LoopAction;
import app.effect.RingBurst;
import app.particle.ParticleEffect;
import render.Camera;

import javax.microedition.khronos.opengles.GL10;

public final class SpinnerScene extends Marble {
	private final ParticleEffect ring;

	public SpinnerScene() {
		super(6, true);
		ring = new RingBurst(getWidth() * 0.42f, getHeight() * 0.42f, getWidth() / 3);
	}

	@Override
	protected final void onUpdate(float delta) {
		super.onUpdate(delta);
		ring.update(delta);
	}

	@Override
	protected final void onDraw(GL10 gl, Camera camera) {
		super.onDraw(gl, camera);
		gl.glPushMatrix();
		applyTransform(gl);
		ring.draw(gl, camera);
		gl.glPopMatrix();
	}

	@Override
	public final void onHit() {
		// LoopAction repeats the orbit, so it keeps spinning until its actions are cleared.
		addAction(new LoopAction(new OrbitAction(0.5f, 0, 360, getWidth() / 2, getHeight() / 2)));
	}
}
