package menu;

import app.game2.MainMenuScreen;

import input.TouchEvent;

import scene.GameScene;

import widget.SpriteButton;

import shop.AssetManager;

public final class StartButton extends SpriteButton {
	private final GameScene nextScreen;

	public StartButton(GameScene nextScreen) {
		super(0.0F, 0.0F, AssetManager.regions.frame(100),
				AssetManager.regions.clickSound(AssetManager.regions.frame(100).getPixelWidth(),
						AssetManager.regions.frame(100).getPixelHeight()));
		this.nextScreen = nextScreen;
	}

	@Override
	public final boolean onTouch(TouchEvent event, float x, float y) {
		// Opens the overlay for nextScreen only while it is not already shown, so repeated presses
		// do not reopen it; every touch is reported as handled.
		if (event.getAction() == 0 && !MainMenuScreen.current.getOverlay().isShown()) {
			MainMenuScreen.current.getOverlay().open(this.nextScreen);
		}

		return true;
	}
}
