/*
 * Fired once per coin step by a delayed callback, it works out where that coin should land on the
 * tapped level's row and launches it. The step equal to the price minus one is flagged as the last
 * coin, so a three-coin level marks step 2.
 */
package app.game2;

import com.valberia.marbleblast2.GameApp;

import app.levels.LevelInfo;

final class CoinFlyCallback implements action.ActionCallback {
	final LevelSelectScene scene;
	private final int levelIndex;
	private final int stepIndex;
	private final LevelInfo levelInfo;

	CoinFlyCallback(LevelSelectScene scene, int levelIndex, int step, LevelInfo levelInfo) {
		this.scene = scene;
		this.levelIndex = levelIndex;
		this.stepIndex = step;
		this.levelInfo = levelInfo;
	}

	@Override
	public final void onEvent(event.EventSource source, Object target) {
		final float destX = 38.f * GameApp.scale + scene.levelMap.getX();
		final float rowY = scene.levelMap.getY() + levelIndex * scene.levelMap.itemHeight;
		// The row top is the map's Y plus index times row height: map Y -200, row height 100 and
		// index 4 give rowY 200, and the target sits 30 scaled pixels below that.
		final float destY = 30.f * GameApp.scale + rowY;
		scene.launchCoin(destX, destY, stepIndex == levelInfo.coins - 1,
				levelIndex, levelInfo.coins);
	}
}
