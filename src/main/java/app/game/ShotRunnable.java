/*
 * Runnable that plays the queue's recoil: a short move to the point behind the shooter and
 * straight back.
 */
package app.game;

import action.MoveAction;
import action.SequenceAction;

final class ShotRunnable implements Runnable {
	final BallQueue queue;
	private final float targetX;
	private final float targetY;

	ShotRunnable(BallQueue ballQueue, float targetX, float targetY) {
		this.queue = ballQueue;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	@Override
	public final void run() {
		// Both 0.05 s legs use the queue's x and y as read when this runs; launch() has already
		// reset them to the start position.
		this.queue.addAction(new SequenceAction(
				new MoveAction(0.05f, this.queue.x, this.targetX, this.queue.y, this.targetY),
				new MoveAction(0.05f, this.targetX, this.queue.x, this.targetY, this.queue.y)));
	}
}
