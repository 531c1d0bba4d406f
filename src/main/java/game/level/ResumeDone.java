/*
 * Hides the results scene and calls loadNextLevel on the director, which must be a LevelScreen.
 */
package game.level;

import app.game2.LevelScreen;

final class ResumeDone implements Runnable
{
    final ResumeTapAction resumeTapAction;

    ResumeDone(ResumeTapAction resumeTapAction)
    {
        this.resumeTapAction = resumeTapAction;
    }
    
    public final void run() {
    	resumeTapAction.levelScene.hide();
        ((LevelScreen) resumeTapAction.levelScene.director).loadNextLevel();
    }
}
