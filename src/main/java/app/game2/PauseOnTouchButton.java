/*
 * Confirm panel used by LevelSelectScene. On every touch it first tells the scene to finish any
 * scroll gesture, then lets the panel handle the touch as usual and returns the panel's result.
 */
package app.game2;

import input.TouchEvent;
import menu.ConfirmPanel;
import texture.SpriteFrame;

final class PauseOnTouchButton extends ConfirmPanel
{
	final LevelSelectScene owner;

	PauseOnTouchButton(final LevelSelectScene owner, final float x, final float y, final SpriteFrame spriteFrame, final int style, final boolean animated,final Runnable runnable)
	{
		super(x, y, spriteFrame, style, animated, runnable);
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(final TouchEvent touchEvent, final float x, final float y)
	{
		this.owner.finishScrollGesture();
		return super.onTouch(touchEvent, x, y);
	}
}
