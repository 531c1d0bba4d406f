/*
 * Hides the level-tap parent scene and shows level select, without hiding the director first as
 * SkipDoneAction does.
 */
package game.level;

final class PassedLevelAction implements Runnable
{
    final LevelTapAction passedParent;

    PassedLevelAction(LevelTapAction passedParent)
    {
        this.passedParent = passedParent;
    }
    
    public final void run() {
    	passedParent.levelTapParent.parent.hide();
        passedParent.levelTapParent.parent.director.showLevelSelect();
    }
}
