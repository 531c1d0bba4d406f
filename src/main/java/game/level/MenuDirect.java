/*
 * Leaves the results scene: hides it and its director, then shows level select; onKeyDown posts it
 * when back is pressed.
 */
package game.level;

final class MenuDirect implements Runnable
{
	final LevelScene levelScene;

	MenuDirect(LevelScene levelScene)
	{
		this.levelScene = levelScene;
	}

	public final void run()
	{
		levelScene.hide();
		levelScene.director.hide();
		levelScene.director.showLevelSelect();
	}
}
