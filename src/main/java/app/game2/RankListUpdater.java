/*
 * Applies fetched ranks on the update thread and collects the entries whose local score should be
 * sent back. The coin entry updates the coin rank label and is resubmitted with the stored balance
 * unless a rank exists and the server score already matches it. Level entries store the server's
 * score and rank on the level and its list item, then are resubmitted when no rank exists or when
 * the local last score is higher. A batch is submitted only when it is non-empty, and
 * RankUpdateCallback handles the reply.
 */
package app.game2;

import java.util.ArrayList;

import app.levels.LevelInfo;
import menu.LevelItem;
import scoreboard.ScoreBoardClient;
import scores.ScoreEntry;
import shop.PurchaseManager;

final class RankListUpdater implements Runnable {
	final RankFetchCallback parent;
	private final ArrayList ranks;
	private final ScoreBoardClient submitter;

	RankListUpdater(RankFetchCallback parent, ArrayList ranks, ScoreBoardClient submitter) {
		this.parent = parent;
		this.ranks = ranks;
		this.submitter = submitter;
	}

	@Override
	public final void run() {
		logging.Logger.log(String
				.format("%d Score rank received!",
						ranks.size()));
		ArrayList updated = new ArrayList(5);
		for (int i = 0; i < ranks.size(); ++i) {
			ScoreEntry scoreEntry = (ScoreEntry) ranks.get(i);
			if (scoreEntry.id == ScoreEntry.COINS) {
				if (scoreEntry.rank > 0)
					parent.scene.coinRankText.setValue(scoreEntry.rank);
				if (scoreEntry.rank != -1
						&& PurchaseManager.instance
								.getCoinStore().coins == scoreEntry.score)
					continue;
				// Reached when there is no rank or the server score differs from the balance.
				scoreEntry.score = PurchaseManager.instance
						.getCoinStore().coins;
				updated.add(scoreEntry);
			}
			else {
				// Entry ids are the 1-based level numbers that fetchScoreRanks sent.
				int levelId = scoreEntry.id - 1;
				LevelInfo levelInfo = parent.scene.levelList
						.getLevel(levelId);
				LevelItem levelItem = parent.scene.levelMap.items[levelId];
				if (scoreEntry.rank != -1) {
					levelInfo.bestScore = scoreEntry.score;
					levelInfo.rank = scoreEntry.rank;
					levelItem.setProgress(scoreEntry.rank, scoreEntry.score);
				}
				
				// Example: a server score of 1200 with a last score of 1500 resubmits 1500, while
				// a server score of 1800 with a known rank submits nothing.
				if (scoreEntry.rank == -1
						|| levelInfo.lastScore > scoreEntry.score) {
					scoreEntry.score = levelInfo.lastScore;
					updated.add(scoreEntry);
				}
			}
		}

		if (!updated.isEmpty())
			submitter.submitScores(updated,
					new RankUpdateCallback(this));
	}
}
