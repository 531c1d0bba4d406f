package game.level;

import event.EventSource;
import action.ActionCallback;

final class OnFinishResetListener implements ActionCallback
{
    final GameOverScene gameOverScene;

    OnFinishResetListener(GameOverScene gameOverScene)
    {
        this.gameOverScene = gameOverScene;
    }
    
	/**
	 * Play and menu stop taking taps before the dialog appears, so they can't be pressed beneath
	 * it. Without a dialog, nothing happens.
	 */
	@Override
	public final void onEvent(EventSource source, Object target){
		if (gameOverScene.dialog != null)
		{
			gameOverScene.layer.unregisterTouchArea(gameOverScene.playButton);
			gameOverScene.layer.unregisterTouchArea(gameOverScene.menuButton);
			gameOverScene.dialog.show();
		}
	}
}
