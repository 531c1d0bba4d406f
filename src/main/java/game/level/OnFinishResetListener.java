package game.level;

import event.EventSource;
import action.ActionCallback;

final class OnFinishResetListener implements ActionCallback
{
    final GameOverScene levelScene;

    OnFinishResetListener(GameOverScene levelScene)
    {
        this.levelScene = levelScene;
    }
    
	/**
	 * Play and retry stop taking taps before the dialog appears, so they can't be pressed beneath
	 * it. Without a dialog, nothing happens.
	 */
	@Override
	public final void onEvent(EventSource source, Object target){
		if (levelScene.dialog != null)
		{
			levelScene.layer.unregisterTouchArea(levelScene.playButton);
			levelScene.layer.unregisterTouchArea(levelScene.retryButton);
			levelScene.dialog.show();
		}
	}
}
