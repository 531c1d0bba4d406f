/*
 * Runs on the update thread and turns one scroll request into one animation on the level map. The
 * duration grows with the distance and the speed factor. A non-zero additional velocity selects a
 * fling action with a clamped velocity; otherwise a straight vertical move is used, going down or
 * up according to moveDown. The settle callback, when one is given, is passed to whichever action
 * is built.
 */
package app.game2;

import motion.FlingAction;

final class FlingRunnable implements Runnable {
	final LevelSelectScene scene;
	private final float distance;
	private final float speedFactor;
	private final float additionalVel;
	private final action.ActionCallback settleCallback;
	private final boolean moveDown;

	FlingRunnable(LevelSelectScene scene, float distance, float speedFactor, float additionalVel, action.ActionCallback settleCallback, boolean moveDown) {
		this.scene = scene;
		this.distance = distance;
		this.speedFactor = speedFactor;
		this.additionalVel = additionalVel;
		this.settleCallback = settleCallback;
		this.moveDown = moveDown;
	}

	@Override
	public final void run() {
		// Example: distance 500 and factor 0.32 give 500 / 50 * 0.08 * 0.32 = 0.256 seconds, while
		// a zero distance gives zero and nothing is queued.
		float duration = (Math.abs(distance) / 50.f) * 0.08f * speedFactor;
		if (duration <= 0)
			return;

		if (additionalVel != 0) {
			if (settleCallback != null) {
				// On this path the distance only sets the duration; the travel comes from the
				// velocity, whose magnitude is clamped to between 1000 and 2000.
				scene.levelMap.addAction(new FlingAction(duration,
						scene.clampFlingVelocity(additionalVel), 0.f, settleCallback));
			}
			else {
				scene.levelMap.addAction(new FlingAction(duration,
						scene.clampFlingVelocity(additionalVel), 0.f));
			}
		}
		else {
			if (moveDown) {
				if (settleCallback != null) {
					// The distance may be negative, because snapToBounds passes a signed offset
					// with moveDown true, so this branch moves the map up as well as down.
					scene.levelMap.addAction(new action.MoveAction(duration,
							scene.levelMap.getY(),
							scene.levelMap.getY() + distance, settleCallback));
				}
				else {
					scene.levelMap.addAction(new action.MoveAction(duration,
							scene.levelMap.getY(),
							scene.levelMap.getY() + distance));
				}
			}
			else {
				if (settleCallback != null) {
					scene.levelMap.addAction(new action.MoveAction(duration,
							scene.levelMap.getY(),
							scene.levelMap.getY() - distance, settleCallback));
				}
				else {
					scene.levelMap.addAction(new action.MoveAction(duration,
							scene.levelMap.getY(),
							scene.levelMap.getY() - distance));
				}
			}
		}
	}
}
