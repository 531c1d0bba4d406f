/*
 * Update-thread step of the menu button: hides the results scene and its director, then shows
 * level select.
 */
package game.level;

final class MenuDone implements Runnable
{
    final MenuTapAction menuTapAction;

    MenuDone(MenuTapAction menuTapAction)
    {
        this.menuTapAction = menuTapAction;
    }
    
	public final void run() {
    	menuTapAction.levelScene.hide();
        menuTapAction.levelScene.director.hide();
        menuTapAction.levelScene.director.showLevelSelect();
    }
}
