/*
 * Finishes one flying coin: the sprite is queued for removal from the scene's active effect list
 * and returned to the coin pool, and the collect sound plays. Only the coin flagged as last
 * settles the cost. It takes the whole level price from the stored coin balance when the balance
 * covers it and saves it, installs a coin-rank listener, and then opens the level in either case.
 */
package app.game2;

import app.scene.LogoSprite;
import coins.CoinStore;
import shop.PurchaseManager;
import shop.SoundEffects;

final class CoinCollectCallback implements action.ActionCallback {
	final LevelSelectScene scene;
	private final LogoSprite coin;
	private final boolean lastCoin;
	private final int coinCount;
	private final int levelIndex;

	CoinCollectCallback(LevelSelectScene scene, LogoSprite coin, boolean lastCoin, int coinCount, int levelIndex) {
		this.scene = scene;
		this.coin = coin;
		this.lastCoin = lastCoin;
		this.coinCount = coinCount;
		this.levelIndex = levelIndex;
	}

	@Override
	public final void onEvent(event.EventSource source, Object target) {
		// 将金币精灵放回对象池
		scene.finishedSprites.add(coin);
		scene.particlePool.offer(coin);

		// 播放金币收集声音
		SoundEffects.instance.playSound(1);

		// 如果是最后一个金币，扣除玩家的金币并进入关卡
		if (lastCoin) {
			final CoinStore coinStore = PurchaseManager.instance
					.getCoinStore();
			// This is the stored balance; the displayed count was already lowered by one for each
			// coin in launchCoin.
			if (coinCount <= coinStore.coins) {
				coinStore.coins -= coinCount;
				coinStore.save();
			}
			LevelSelectScene.instance.requestCoinRank();
			
			// 尝试进入关卡
			scene.openLevel(levelIndex);
		}
	}
}
