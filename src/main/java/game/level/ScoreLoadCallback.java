package game.level;

import app.levels.LevelInfo;
import com.valberia.marbleblast2.GameApp;
import java.util.ArrayList;
import scoreboard.RankCallback;

/**
 * Rank results are handed to the update thread before they touch the scene. Failures are ignored,
 * leaving rankText unchanged.
 */
public final class ScoreLoadCallback extends RankCallback{

	public ScoreLoadCallback(LevelScene levelScene, int levelIndex, LevelInfo refLevel){
		this.levelScene = levelScene;
		this.levelIndex = levelIndex;
		this.refLevel = refLevel;
	}

	@Override
	public final void onFailed(){}

	@Override
	public final void onRanksReceived(ArrayList ranks){
		GameApp.instance.runOnUpdateThread(new ScoreLoadAction(this, ranks, levelIndex, refLevel));
	}

	final LevelScene levelScene;
	private final int levelIndex;
	private final LevelInfo refLevel;
}
