/*
 * Flies a card from a fixed start point toward its marble. Each frame inside the window from delay
 * to delay + duration, it rereads the marble position, interpolates linearly and turns the card to
 * face along the path. Outside that window it keeps its last position and rotation.
 */
package app.scene;

import app.game.Marble;

import res.ClickSound;

import sprite.ActionSequence;

import texture.SpriteFrame;

/**
 * Card that, after its delay, flies from its start point toward the marble's
 * current position, turned along its flight direction.
 */
final class FlyingCard extends ActionSequence 
{
	final CardScatterLayer owner;
	
	FlyingCard(CardScatterLayer owner, 
			float x, float y, SpriteFrame frame, ClickSound buffer,
			int index, Marble marble, float startX, float startY) 
	{
			super(x, y, frame, buffer);
			this.owner = owner;
			this.marble = marble;
			this.startX = startX;
			this.startY = startY;
			// Matches the 0.1 × index stagger of the card's action sequence.
			delay = 0.1F * index;
			duration = 0.4F;
			timePass = 0;
	}
	
	@Override
	protected final void onUpdate(float delta)
	{
		super.onUpdate(delta);
		timePass += delta;
		
		// At progress below 1 the final frame stops just short of the marble. No later frame snaps
		// the card onto it.
		if (timePass >= delay && timePass < delay + duration)
		{                			
			// progress runs from 0 to 1.
			float progress = (timePass - delay) / duration;
			float mx = marble.getX();
			float my = marble.getY();
			float dx = mx - startX;
			float dy = my - startY;
			// If the marble sits exactly on the start point, distance is 0 and the angle becomes
			// NaN.
			float distance = (float)Math.sqrt(dx * dx + dy * dy);
			float sx = startX + dx * progress;
			float sy = startY + progress * dy;
			// acos gives 0 to 180 degrees, and a negative dy mirrors it to cover the full circle.
			// For example, dx 0 with dy 10 gives 90, then 0 after the 90 offset.
			float angle = (float)(Math.acos(dx / distance) / Math.PI * 180.0);                			
			if (dy < 0) angle = 360F - angle;
			setPosition(sx, sy);
			angle -= 90f;
			setRotation(angle);
		}
	}	
	
	private final Marble marble;
	private final float startX;
	private final float startY;
	private final float delay;
	private final float duration;
	private float timePass;
}
