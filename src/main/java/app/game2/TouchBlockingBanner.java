/*
 * Sprite button that consumes every touch by returning true, so taps on it never reach what lies
 * beneath.
 */
package app.game2;

import input.TouchEvent;

import texture.SpriteFrame;

import ui.SpriteButton;

final class TouchBlockingBanner extends SpriteButton {
	final LevelSelectScene owner;
	TouchBlockingBanner(LevelSelectScene owner, float x, float y, SpriteFrame frame) {
		super(0.0F, 0.0F, frame);
		this.owner= owner;
	}

	@Override
	public final boolean onTouch(TouchEvent event, float x, float y) {
		return true;
	}
}
