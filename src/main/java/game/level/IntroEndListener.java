package game.level;

import event.EventSource;
import modifier.ActionCallback;
import modifier.DelayAction;
import modifier.DelayedCallback;
import modifier.SequenceAction;

final class IntroEndListener implements ActionCallback{

	final LevelScene levelScene;

	IntroEndListener(LevelScene levelScene){
		this.levelScene = levelScene;
	}
	
	@Override
	public final void onActionFinished(EventSource _this, Object is_n){
		// Second stage: the first value counts up to starCount. IntroEndNested, placed first in
		// the level row's sequence, starts the next stage.
		levelScene.starsText.animateTo(levelScene.starCount);
        levelScene.levelLabel.addModifier(new SequenceAction(new IntroEndNested(this), new DelayedCallback(0.3F), new DelayAction(0.2F)));
        levelScene.timeText.addModifier(new SequenceAction(new DelayedCallback(0.3F), new DelayAction(0.2F)));
	}

}
