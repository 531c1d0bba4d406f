/*
 * After a paid skip, hides the level-tap parent scene and its director, then shows level select.
 */
package game.level;

final class SkipDoneAction implements Runnable
{
    final LevelTapAction skipParent;

    SkipDoneAction(LevelTapAction skipParent)
    {
        this.skipParent = skipParent;
    }
    
    public final void run() {
    	skipParent.levelTapParent.parent.hide();
        skipParent.levelTapParent.parent.director.hide();
        skipParent.levelTapParent.parent.director.showLevelSelect();
    }
}
