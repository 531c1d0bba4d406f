/*
 * Purchase callback installed by requestCoinRank that writes a positive rank into the coin rank
 * label; a rank of zero or less leaves the label unchanged.
 */
package app.game2;

import billing.PurchaseCallback;

final class CoinRankListener extends PurchaseCallback {
	final LevelSelectScene scene;

	CoinRankListener(LevelSelectScene scene) {
		this.scene = scene;
	}

	@Override
	public final void onScoreResult(int score, int rank) {
		logging.Logger.log("On update coin rank!");
		if (rank > 0)
			scene.coinRankText.setValue(rank);
	}
}
