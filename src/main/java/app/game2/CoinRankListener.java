package app.game2;

import shop.ScoreResultListener;

final class CoinRankListener extends ScoreResultListener {
	final LevelSelectScene scene;

	CoinRankListener(LevelSelectScene scene) {
		this.scene = scene;
	}

	@Override
	public final void onScoreResult(int score, int rank) {
		cf.b_2.a("On update coin rank!");
		// A rank of 0 or less is ignored, so the label keeps its previous value.
		if (rank > 0)
			scene.scoreText.setValue(rank);
	}
}
