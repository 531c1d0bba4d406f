/*
 * Opens the pause panel when AnimationEndListener's 2.5 s callback fires. It unregisters the three
 * result buttons, attaches the dimmed overlay to layers[0] and the frame and two buttons to the
 * top layer, then registers those two buttons.
 */
package game.level;

import dialog.PausePanel;
import event.EventSource;
import action.ActionCallback;
import shop.PurchaseManager;
import scene.Scene;

final class PauseListener implements ActionCallback
{
    final LevelScene levelScene;

    PauseListener(LevelScene levelScene)
    {
        this.levelScene = levelScene;
    }
    @Override
    public final void onEvent(EventSource source, Object target)
    {
        // Rechecked here since rating or an earlier opening may happen during the delay.
        if(PurchaseManager.instance.getCoinStore().rated || levelScene.pausePanel.wasOpened)
            return;
        levelScene.layer.unregisterTouchArea(levelScene.resumeButton);
        levelScene.layer.unregisterTouchArea(levelScene.restartButton);
        levelScene.layer.unregisterTouchArea(levelScene.menuButton);
        PausePanel pausepanel = levelScene.pausePanel;
        Scene scene = pausepanel.owner.getLayer();
        scene.layers[0].attachChild(pausepanel.overlay);
        scene.getTopLayer().attachChild(pausepanel.frame);
        scene.getTopLayer().attachChild(pausepanel.leftButton);
        scene.registerTouchArea(pausepanel.leftButton);
        scene.getTopLayer().attachChild(pausepanel.rightButton);
        scene.registerTouchArea(pausepanel.rightButton);
        
        // wasOpened stops later showings from opening the panel again; isShowing lets onKeyDown
        // and onShow close it.
        pausepanel.wasOpened = true;
        pausepanel.isShowing = true;
    }
}
