/*
 * Start button drawn with region 100. A touch-down opens the main menu overlay toward nextScreen,
 * but only when the overlay is not already shown, so repeated taps cannot open it twice. Every
 * touch is consumed.
 */
package menu;

import android.view.MotionEvent;

import app.game2.MainMenuScreen;

import input.TouchEvent;

import core.GameScene;

import ui.SpriteButton;

import shop.AssetManager;

public final class StartButton extends SpriteButton {
	private final GameScene nextScreen;

	public StartButton(GameScene nextScreen) {
		super(0.0F, 0.0F, AssetManager.instance.getRegion(100),
				AssetManager.instance.getBuffer(AssetManager.instance.getRegion(100).getWidth(),
						AssetManager.instance.getRegion(100).getHeight()));
		this.nextScreen = nextScreen;
	}

	@Override
	public final boolean onTouch(TouchEvent event, float x, float y) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && !MainMenuScreen.current.getOverlay().isShown()) {
			MainMenuScreen.current.getOverlay().open(this.nextScreen);
		}

		return true;
	}
}
