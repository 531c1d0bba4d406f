/*
 * Runs when a tapped level item's 0.5 second animation ends, and passes the index on by posting a
 * LevelEnterRunnable to the update thread, where enterLevel does the work.
 */
package app.game2;

import com.valberia.marbleblast2.GameApp;

/**
 * 关卡点击任务 - 关卡项的点击动画结束后执行
 */
final class LevelTapRunnable implements Runnable {
	/** 关卡选择场景的引用 */
	final LevelSelectScene scene;

	/** 玩家点击的关卡索引（0-based） */
	private final int levelIndex;

	/** 构造函数 */
	LevelTapRunnable(LevelSelectScene scene, int levelIndex) {
		this.scene = scene;
		this.levelIndex = levelIndex;
	}

	/**
	 * 将进入关卡的处理交给更新线程执行
	 */
	@Override
	public final void run() {
		GameApp.instance.runOnUpdateThread(new LevelEnterRunnable(this, levelIndex));
	}
}
