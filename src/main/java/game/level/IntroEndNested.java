package game.level;

import event.EventSource;
import action.ActionCallback;
import action.DelayAction;
import action.DelayedCallback;
import action.SequenceAction;

final class IntroEndNested implements ActionCallback{

	final IntroEndListener introListener;

	IntroEndNested(IntroEndListener introListener){
		this.introListener = introListener;
	}

	@Override
	public final void onEvent(EventSource source, Object target){
		// Third stage: previousBestText counts up to previousBest. AnimationEndListener, placed first in
		// the score row's sequence, continues the chain.
		introListener.levelScene.previousBestText.animateTo(introListener.levelScene.previousBest);
        introListener.levelScene.scoreLabel.addAction(new SequenceAction(new AnimationEndListener(this), new DelayedCallback(0.3F), new DelayAction(0.2F)));
        introListener.levelScene.rankText.addAction(new SequenceAction(new DelayedCallback(0.3F), new DelayAction(0.2F)));
	}
}
