/*
 * Plays sound 3 from SoundEffects when it fires; StarRevealAction gives each revealed star's
 * sequence its own instance.
 */
package game.level;

import event.EventSource;
import action.ActionCallback;
import shop.SoundEffects;

final class StarSoundAction implements ActionCallback{

	final StarRevealAction starRevealParent;

	StarSoundAction(StarRevealAction starRevealParent){
		this.starRevealParent = starRevealParent;
	}

	@Override
	public final void onEvent(EventSource source, Object target){
		SoundEffects.instance.playSound(3);
	}

}
