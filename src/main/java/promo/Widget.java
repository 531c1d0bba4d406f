package promo;

import android.view.MotionEvent;

import input.TouchEvent;
import sprite.ActionSequence;
import texture.SpriteFrame;

/**
 * Small "more games" icon at the top-left corner. It stays hidden until update() finds a poster
 * that may be shown; a tap then runs onClick and opens the poster's address.
 */
public abstract class Widget extends ActionSequence
{
	public Widget(final SpriteFrame frame)
	{
		super(0, 0, frame);
		this.visible = false;
	}

	/** Shows the icon when PosterStore holds a poster that may be shown, hides it otherwise. */
	public void update()
	{
		this.visible = PosterStore.instance.getPoster().isShowable();
	}

	/** A tap on the shown icon, before the poster's address is opened. */
	public abstract void onClick();

	@Override
	public boolean onTouch(final TouchEvent event, final float x, final float y)
	{
		if (this.visible == false)
		{
			return false;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this.onClick();
			FeatureFlags.openPoster(PosterStore.instance.getPoster());
		}
		return true;
	}
}
