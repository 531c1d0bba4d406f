/*
 * Runs when a fling animation finishes and, if the list ended up past a bound, queues a move back
 * to that bound using FlingRunnable's duration formula with factor 0.32. The top check comes
 * first, so at most one correction is queued. The rank query in onScrollSettled runs in every
 * case, even when no correction is needed.
 */
package app.game2;

import com.valberia.marbleblast2.GameApp;

/**
 * 滚动结束回调 - 当关卡列表滚动超出边界时使用
 * 
 * 两种回弹情况：
 * 1. 列表顶部低于上边界时 -> 向上移回上边界
 * 2. 列表底部高于下边界时 -> 向下移回下边界
 * 
 * 回弹后通知场景滚动已结束。
 */
final class ScrollSnapCallback implements action.ActionCallback {
	/** 持有关卡选择场景的引用 */
	final LevelSelectScene scene;

	/** 构造函数 */
	ScrollSnapCallback(LevelSelectScene scene) {
		this.scene = scene;
	}

	/**
	 * 处理滚动边界的回弹逻辑
	 */
	@Override
	public final void onEvent(event.EventSource source, Object target) {
		// 列表顶部超出上边界的距离
		float distPastTop = scene.levelMap.getY() - 80.f * GameApp.scale;
		
		if (distPastTop > 0) {
			// Example: 100 pixels past the top gives 100 / 50 * 0.08 * 0.32 = 0.0512 seconds.
			float duration = (Math.abs(distPastTop) / 50.f) * 0.08f * 0.32f;
			scene.levelMap.addAction(new action.MoveAction(duration, 
					scene.levelMap.getY(), scene.levelMap.getY() - distPastTop));
		}
		else {
			// 列表底部与下边界之间的空隙
			float distPastBottom = scene.camera.getHeight() - scene.bottomMargin -
					(scene.levelMap.getY() + scene.levelMap.getHeight());
			// Only a positive gap moves the list; a list that overfills the screen stays where it
			// is.
			if (distPastBottom > 0) {
				float duration = (Math.abs(distPastBottom) / 50.f) * 0.08f * 0.32f;
				scene.levelMap.addAction(new action.MoveAction(duration, 
						scene.levelMap.getY(), distPastBottom + scene.levelMap.getY()));
			}
		}
		
		// 通知场景滚动已结束
		scene.onScrollSettled();
	}
}
