/*
 * Shows the poster dialog when AnimationEndListener's one-second callback fires, first removing
 * taps from resume, restart and menu so they can't be pressed beneath it; without a dialog,
 * nothing happens.
 */
package game.level;

import event.EventSource;
import action.ActionCallback;

final class PopupReadyListener implements ActionCallback{

	final LevelScene levelScene;

	PopupReadyListener(LevelScene levelScene){
		this.levelScene = levelScene;
	}
	@Override
	public final void onEvent(EventSource source, Object target){
		if(levelScene.posterDialog != null)
		{
			levelScene.layer.unregisterTouchArea(levelScene.resumeButton);
			levelScene.layer.unregisterTouchArea(levelScene.restartButton);
			levelScene.layer.unregisterTouchArea(levelScene.menuButton);
			levelScene.posterDialog.show();
		}
	}

}
