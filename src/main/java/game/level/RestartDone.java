/*
 * Hides the results scene and restarts the level; director must be a LevelScreen or the cast
 * throws ClassCastException.
 */
package game.level;

import app.game2.LevelScreen;

final class RestartDone implements Runnable
{
    final RestartTapAction restartTapAction;

    RestartDone(RestartTapAction restartTapAction)
    {
        this.restartTapAction = restartTapAction;
    }
    
    public final void run() {
    	restartTapAction.levelScene.hide();
        ((LevelScreen) restartTapAction.levelScene.director).restartLevel();
    }
}
