package game.level;

import event.EventSource;
import action.ActionCallback;
import action.DelayAction;
import action.DelayedCallback;
import action.SequenceAction;

final class IntroEndListener implements ActionCallback{

	final LevelScene levelScene;

	IntroEndListener(LevelScene levelScene){
		this.levelScene = levelScene;
	}
	
	@Override
	public final void onEvent(EventSource source, Object target){
		// Second stage: the first value counts up to score. IntroEndNested, placed first in
		// the level row's sequence, starts the next stage.
		levelScene.scoreText.animateTo(levelScene.score);
        levelScene.levelLabel.addAction(new SequenceAction(new IntroEndNested(this), new DelayedCallback(0.3F), new DelayAction(0.2F)));
        levelScene.previousBestText.addAction(new SequenceAction(new DelayedCallback(0.3F), new DelayAction(0.2F)));
	}

}
