/*
 * Hides the pause scene and shows level select through its director, which, unlike in MenuDone,
 * isn't hidden first.
 */
package game.level;

final class ReturnToMenuDone implements Runnable
{
    final ReturnToMenuAction returnParent;

    ReturnToMenuDone(ReturnToMenuAction returnParent)
    {
        this.returnParent = returnParent;
    }
    
    public final void run() {
    	returnParent.returnParent.hide();
        returnParent.returnParent.director.showLevelSelect();
    }
}
