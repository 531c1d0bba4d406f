/*
 * Shows the scene's menu scene; enterLevel hands this task over when the player lacks coins.
 */
package app.game2;

final class OverlayRefreshRunnable implements Runnable {
	final LevelSelectScene scene;

	OverlayRefreshRunnable(LevelSelectScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run() {
		scene.menuScene.show();
	}
}
