/*
 * Runnable that copies a batch of score entries into the level-select scene: the coin entry
 * updates the scene's coin rank text, and each other entry updates one level's stored data and its
 * menu row.
 */
package app.game2;

import app.levels.LevelInfo;

import java.util.ArrayList;

import menu.LevelItem;

import scores.ScoreEntry;

final class UpdateApplier implements Runnable  {
	final RankUpdateCallback owner;
	private final ArrayList updates;
	UpdateApplier(RankUpdateCallback owner, ArrayList updates) {
		this.owner = owner;
		this.updates = updates;
	}
	@Override
	public final void run() {
		for (int i = 0; i < updates.size(); ++i) {
            ScoreEntry scoreEntry = (ScoreEntry) updates.get(i);
            int levelIndex;
            // Entry 9999 carries the overall score instead of a single level.
            if (scoreEntry.id == ScoreEntry.COINS) {
                // A coin rank of zero or below leaves the displayed coin rank unchanged.
                if (scoreEntry.rank > 0)
                    owner.parent.parent.scene.coinRankText.setValue(scoreEntry.rank);
            } else {
                // Score ids are 1-based, so id 3 maps to level index 2 in both the level list and
                // the map's items array.
                levelIndex = scoreEntry.id - 1;
                LevelInfo level =owner.parent.parent.scene.levelList.getLevel(levelIndex);
                LevelItem menuItem =owner.parent.parent.scene.levelMap.items[levelIndex];
                // A rank of -1 skips the update, so neither the stored score nor the row changes
                // for that level.
                if (scoreEntry.rank != -1) {
                    level.bestScore = scoreEntry.score;
                    level.rank = scoreEntry.rank;
                    menuItem.setProgress(scoreEntry.rank, scoreEntry.score);
                }
            }
        }
	}
}
