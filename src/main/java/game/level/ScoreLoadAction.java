/*
 * Applies a rank result on the update thread, where ScoreLoadCallback posts it.
 */
package game.level;

import app.levels.LevelInfo;
import java.util.ArrayList;
import scores.ScoreEntry;

final class ScoreLoadAction implements Runnable{

	ScoreLoadAction(ScoreLoadCallback scoreLoadCallback, ArrayList ranks, int levelIndex, LevelInfo refLevel){
		this.scoreLoadCallback = scoreLoadCallback;
		scoreList = ranks;
		this.levelIndex = levelIndex;
		this.refLevel = refLevel;
	}

	public final void run(){
		// Reads only the first entry, so ranks must be non-empty or get throws
		// IndexOutOfBoundsException; the entry counts only with a positive rank and an id equal to
		// levelIndex.
		ScoreEntry entry = (ScoreEntry)scoreList.get(0);
		if(entry.rank > 0 && entry.id == levelIndex)
		{
			scoreLoadCallback.levelScene.rankText.setValue(entry.rank);
			refLevel.bestScore = entry.score;
			refLevel.rank = entry.rank;
		}
	}
	final ScoreLoadCallback scoreLoadCallback;
	private final ArrayList scoreList;
	private final int levelIndex;
	private final LevelInfo refLevel;
}
