/*
 * Last stage of the results animation, reached from the score row's sequence: it gives each star
 * halo a delayed sequence, posts StarRevealAction to the update thread, and then picks at most one
 * follow-up. The follow-up is the poster dialog, the pause panel or PurchaseManager.onGameStop.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;
import event.EventSource;
import java.util.Random;
import action.ActionCallback;
import action.DelayAction;
import action.DelayedCallback;
import action.SequenceAction;
import shop.PurchaseManager;

final class AnimationEndListener implements ActionCallback{

	final IntroEndNested introParent;

	AnimationEndListener(IntroEndNested introParent){
		this.introParent = introParent;
	}
	@Override
	public final void onEvent(EventSource source, Object target){
		int starIndex;
		LevelScene levelScene = introParent.introListener.levelScene;
		for(starIndex = 0; starIndex < levelScene.starSprites.length; starIndex++)
			levelScene.starHalos[starIndex].addAction(new SequenceAction(new NoopListener(levelScene), new DelayedCallback(0.3F), new DelayAction(0.2F)));
		GameApp.instance.runOnUpdateThread(new StarRevealAction(levelScene));
		// The poster is chosen whenever it exists but isn't loaded, or when it hasn't been
		// displayed and the roll passes, because && binds before ||.
		if(levelScene.posterDialog != null && (!levelScene.posterDialog.isLoaded || !levelScene.posterDialog.wasDisplayed && levelScene.random.nextFloat() <= levelScene.hintChance))
		{
			// Shrinks hintChance by a fifth each time, never below 0.35: 0.8, 0.64, 0.512, 0.4096,
			// then 0.35.
			levelScene.hintChance = 0.8F * levelScene.hintChance >= 0.35F ? 0.8F * levelScene.hintChance : 0.35F;
			levelScene.titleLabel.addAction(new DelayedCallback(1.0F, new PopupReadyListener(levelScene)));
		} else
		if(!PurchaseManager.instance.getCoinStore().rated && !levelScene.pausePanel.wasOpened && (new Random()).nextFloat() <= 0.65F)
		{
			levelScene.titleLabel.addAction(new DelayedCallback(2.5F, new PauseListener(levelScene)));
		} else
		{
			PurchaseManager.instance.onGameStop();
		}
	}

}
