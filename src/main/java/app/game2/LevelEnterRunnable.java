/*
 * Second step of a level tap: the tap task posts it to the update thread, and it hands the chosen
 * index to the scene's enterLevel, which flies coins, shows the not-enough-coins popup or opens
 * the level.
 */
package app.game2;

/**
 * 关卡进入任务 - 在更新线程上进入玩家点击的关卡
 */
final class LevelEnterRunnable implements Runnable {
	/** 持有点击任务的引用 */
	final LevelTapRunnable tapTask;

	/** 玩家点击的关卡索引（0-based） */
	private final int levelIndex;

	/** 构造函数 */
	LevelEnterRunnable(LevelTapRunnable tapTask, int levelIndex) {
		this.tapTask = tapTask;
		this.levelIndex = levelIndex;
	}

	@Override
	public final void run() {
		tapTask.scene.enterLevel(levelIndex);
	}
}
