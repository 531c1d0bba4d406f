package app.game2;

import motion.FlingAction;

final class FlingRunnable implements Runnable {
	final LevelSelectScene scene;
	private final float velocityY;
	private final float speedFactor;
	private final float additionalVel;
	private final action.ActionCallback settleCallback;
	private final boolean velocityClamp;

	FlingRunnable(LevelSelectScene scene, float velocityY, float speedFactor, float additionalVel, action.ActionCallback settleCallback, boolean velocityClamp) {
		this.scene = scene;
		this.velocityY = velocityY;
		this.speedFactor = speedFactor;
		this.additionalVel = additionalVel;
		this.settleCallback = settleCallback;
		this.velocityClamp = velocityClamp;
	}

	@Override
	public final void run() {
		// Duration is |distance| / 50 * 0.08 * speedFactor. For example, 500 with 0.32 gives 0.256
		// s. A zero distance returns without animating.
		float timeToZero = (Math.abs(velocityY) / 50.f) * 0.08f * speedFactor;
		if (timeToZero <= 0)
			return;

		// A non-zero additionalVel selects a FlingAction at the clamped speed. Its sign gives the
		// direction.
		if (additionalVel != 0) {
			if (settleCallback != null) {
				scene.levelMap.addAction(new FlingAction(timeToZero,
						scene.clampFlingVelocity(additionalVel), 0.f, settleCallback));
			}
			else {
				scene.levelMap.addAction(new FlingAction(timeToZero,
						scene.clampFlingVelocity(additionalVel), 0.f));
			}
		}
		else {
			// true adds the distance to the map's Y, false subtracts it.
			if (velocityClamp) {
				if (settleCallback != null) {
					scene.levelMap.addAction(new action.MoveAction(timeToZero,
							scene.levelMap.getY(),
							scene.levelMap.getY() + velocityY, settleCallback));
				}
				else {
					scene.levelMap.addAction(new action.MoveAction(timeToZero,
							scene.levelMap.getY(),
							scene.levelMap.getY() + velocityY));
				}
			}
			else {
				if (settleCallback != null) {
					scene.levelMap.addAction(new action.MoveAction(timeToZero,
							scene.levelMap.getY(),
							scene.levelMap.getY() - velocityY, settleCallback));
				}
				else {
					scene.levelMap.addAction(new action.MoveAction(timeToZero,
							scene.levelMap.getY(),
							scene.levelMap.getY() - velocityY));
				}
			}
		}
	}
}
