/*
 * Turns Android gestures into LevelSelectScene actions through the scene's shared snapQueued,
 * scrollActive and inputLocked flags. A down event queues a snap, and vertical drags move the
 * level map directly. A fast vertical fling clears the snap and goes to the up, down or end
 * handler, depending on how far the finger travelled. A confirmed tap clears the snap and is
 * passed to handleTap.
 */
package app.game2;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LevelGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final LevelSelectScene owner;
	private final float threshold;

	// The distance argument is ignored; a fixed swipe threshold is used.
	public LevelGestureListener(final LevelSelectScene owner, final float minDistance)
	{
		super();
		this.owner = owner;
		this.threshold = 50.0f;
	}

	@Override
	public final boolean onDown(final MotionEvent event)
	{
		// GestureDetector delivers the later scroll, fling and tap callbacks only when onDown
		// returns true.
		this.owner.snapQueued = true;
		return true;
	}

	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY)
	{
		boolean result = false;

		// Flings below 500 pixels per second vertically, or while input is locked, return false.
		// For example, velocityY -800 passes this test and velocityY 300 does not.
		if (!(Math.abs(velocityY) < 500.0f) &&
				this.owner.inputLocked == false)
		{
			this.owner.snapQueued = false;

			final boolean vertical = Math.abs(velocityY) > Math.abs(velocityX);

			if (vertical && e1 != null && e2 != null)
			{
				if (this.owner.scrollActive == true)
				{
					this.owner.scrollActive = false;
				}

				// Screen Y grows downward, so a positive e1 minus e2 means the finger moved up.
				// For example, 400 to 320 gives 80, which is above the 50 threshold and counts as
				// a fling up. Travel of 50 or less either way goes to handleGestureEnd.
				if (e1.getY() - e2.getY() > this.threshold)
				{
					result = this.owner.handleFlingUp(e1, e2, velocityX, velocityY);
				}
				else if (e2.getY() - e1.getY() > this.threshold)
				{
					result = this.owner.handleFlingDown(e1, e2, velocityX, velocityY);
				}
				else
				{
					result = this.owner.handleGestureEnd(e1, e2, velocityX, velocityY);
				}
			}
		}

		return result;
	}

	@Override
	public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY)
	{
		if (this.owner.snapQueued == true &&
				this.owner.inputLocked == false &&
				e1 != null &&
				e2 != null)
		{
			// Only drags that moved more vertically than horizontally scroll the map; horizontal
			// drags are left alone.
			final boolean horizontal = Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY());

			if (!horizontal)
			{
				// Android gives distanceY as the previous Y minus the current Y, so subtracting it
				// makes the map follow the finger.
				this.owner.levelMap.setPosition(this.owner.levelMap.getX(), this.owner.levelMap.getY() - distanceY);
				this.owner.scrollActive = true;
			}
		}

		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(final MotionEvent event)
	{
		boolean result = false;

		this.owner.snapQueued = false;
		result = this.owner.handleTap(event);
		return result;
	}
}
