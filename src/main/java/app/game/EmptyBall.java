/*
 * Marble placeholder whose type is forced to 7 after construction; it never updates, never draws,
 * and ignores start(), so its callback is never run.
 */
package app.game;

import render.Camera;

import javax.microedition.khronos.opengles.GL10;

public final class EmptyBall extends Marble {
	public EmptyBall() {
		super(0, false);
		this.type = 7;
	}

	@Override
	protected final void onUpdate(float delta) {
	}

	@Override
	public final void start(Runnable onDone) {
	}

	@Override
	protected final void onDraw(GL10 gl, Camera camera) {
	}
}
