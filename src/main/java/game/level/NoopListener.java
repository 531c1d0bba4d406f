/*
 * Empty callback passed as the first element of the star halo sequences in AnimationEndListener;
 * onEvent ignores everything.
 */
package game.level;

import event.EventSource;
import action.ActionCallback;

final class NoopListener implements ActionCallback{

	final LevelScene levelScene;

	NoopListener(LevelScene levelScene){
		this.levelScene = levelScene;
	}

	@Override
	public final void onEvent(EventSource source, Object target){}

}
