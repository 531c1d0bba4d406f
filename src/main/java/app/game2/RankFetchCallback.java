/*
 * Receives the score board's answer to fetchScoreRanks and moves the work to the update thread,
 * where RankListUpdater applies the ranks and resubmits scores. Failures are dropped, so levels
 * that fetchScoreRanks marked -2 keep that mark.
 */
package app.game2;

import com.valberia.marbleblast2.GameApp;

import java.util.ArrayList;

import scoreboard.RankCallback;
import scoreboard.ScoreBoardClient;

final class RankFetchCallback extends RankCallback {
	final LevelSelectScene scene;
	private final ScoreBoardClient scoreBoard;

	RankFetchCallback(LevelSelectScene scene, ScoreBoardClient scoreBoard) {
		this.scene = scene;
		this.scoreBoard = scoreBoard;
	}

	@Override
	public final void onFailed() {
		// Do nothing
	}

	@Override
	public final void onRanksReceived(ArrayList scores) {
		GameApp.instance.runOnUpdateThread(new RankListUpdater(this, scores,
				scoreBoard));
	}
}
