/*
 * Reveals the earned stars; AnimationEndListener posts it to the update thread, and each star gets
 * a sound-and-scale sequence plus a second delayed one.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;
import action.DelayAction;
import action.DelayedCallback;
import action.ScaleAction;
import action.SequenceAction;

final class StarRevealAction implements Runnable{

	final LevelScene levelScene;

	StarRevealAction(LevelScene levelScene){
		this.levelScene = levelScene;
	}

	/**
	 * Animates only the first `stars` stars; more than 3 overruns starSprites. Star i
	 * starts after 0.36 + 0.6·i s: 0.36, 0.96, 1.56.
	 */
	public final void run(){
		for(int tierIndex = 0; tierIndex < levelScene.stars; tierIndex++)
		{
			// StarSoundAction is this sequence's callback; 0.3F × 2.0F is 0.6, the same per-star
			// step as the next line's delay.
			levelScene.starSprites[tierIndex].addAction(new SequenceAction(new StarSoundAction(this), new DelayedCallback(0.36F + (float)tierIndex * 0.3F * 2.0F), new ScaleAction(0.3F, 10F * GameApp.scale, GameApp.scale)));
			levelScene.starSprites[tierIndex].addAction(new SequenceAction(new DelayedCallback(0.36F + (float)tierIndex * 0.6F), new DelayAction(0.3F)));
		}

	}
}
