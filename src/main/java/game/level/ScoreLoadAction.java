package game.level;

import app.levels.LevelInfo;
import java.util.ArrayList;
import scores.ScoreEntry;

final class ScoreLoadAction implements Runnable{

	ScoreLoadAction(ScoreLoadCallback scoreLoadCallback, ArrayList arraylist, int levelIndex, LevelInfo refLevel){
		this.scoreLoadCallback = scoreLoadCallback;
		scoreList = arraylist;
		levelIndexCopy = levelIndex;
		scoreSink = refLevel;
	}

	public final void run(){
		// Reads only the first entry, so an empty list throws. It is applied only with a positive
		// star score and a matching level, so results for another level are dropped.
		ScoreEntry scoreentry = (ScoreEntry)scoreList.get(0);
		if(scoreentry.rank > 0 && scoreentry.id == levelIndexCopy)
		{
			scoreLoadCallback.levelScene.bestText.setValue(scoreentry.rank);
			scoreSink.bestScore = scoreentry.score;
			scoreSink.starScoreThree = scoreentry.rank;
		}
	}
	final ScoreLoadCallback scoreLoadCallback;
	private final ArrayList scoreList;
	private final int levelIndexCopy;
	private final LevelInfo scoreSink;
}
