package game.level;

import event.EventSource;
import modifier.ActionCallback;
import modifier.DelayAction;
import modifier.DelayedCallback;
import modifier.SequenceAction;

final class IntroEndNested implements ActionCallback{

	final IntroEndListener introListener;

	IntroEndNested(IntroEndListener introListener){
		this.introListener = introListener;
	}

	@Override
	public final void onActionFinished(EventSource _this, Object is_n){
		// Third stage: timeText counts up to resumeCount. AnimationEndListener, placed first in
		// the score row's sequence, continues the chain.
		introListener.levelScene.timeText.animateTo(introListener.levelScene.resumeCount);
        introListener.levelScene.scoreLabel.addModifier(new SequenceAction(new AnimationEndListener(this), new DelayedCallback(0.3F), new DelayAction(0.2F)));
        introListener.levelScene.bestText.addModifier(new SequenceAction(new DelayedCallback(0.3F), new DelayAction(0.2F)));
	}
}
