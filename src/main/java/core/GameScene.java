package core;

import android.view.KeyEvent;

import scene.Scene;

/**
 * A full-screen controller of the game: splash, main menu, level select, level, promo screen.
 * Screens form a tree (each knows the screen that owns it); a shown screen stays active while a
 * screen it opened is on top, so keys are passed down the tree through the active screens.
 * Overlay panels (game.level.BaseScene) put themselves over a screen's scene and report it
 * through onSceneShow/onSceneHide.
 */
public abstract class GameScene
{
	/** Loads what the screen needs before its scene is built. */
	public abstract void loadResources();

	public abstract void unloadResources();

	/** Builds the screen's scene. */
	public abstract void loadScene();

	public abstract void unloadScene();

	/** The scene this screen shows; null before loadScene. */
	public abstract Scene getScene();

	/** Makes the screen active and puts its scene on the engine; runs again on an active screen. */
	public abstract void show();

	/** Makes the screen inactive; does nothing when it is not active. */
	public abstract void hide();

	/** Whether the screen is active. */
	public abstract boolean isShown();

	/**
	 * Shows this screen over origin; leaving it (showLevelSelect) returns to origin instead of
	 * the owner.
	 */
	public abstract void open(GameScene origin);

	/**
	 * Leaves this screen: hides it, shows the screen it returns to (the one that opened it, else
	 * its owner) and refreshes that one. For a level screen that is the level select.
	 */
	public abstract void showLevelSelect();

	/** An overlay panel was put over this screen's scene. */
	public abstract void onSceneShow();

	/** The overlay panel over this screen's scene went away; safe to call more than once. */
	public abstract void onSceneHide();

	/** True when the key was used. */
	public abstract boolean onKeyDown(int keyCode, KeyEvent keyEvent);
}
