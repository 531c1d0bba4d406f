package promo;

import android.view.MotionEvent;

import input.TouchEvent;
import shop.SoundEffects;
import sprite.ActionSequence;

/**
 * A poster's image as a button: a tap plays the click sound and runs onTap. fit() scales it down
 * to an area and centres it there.
 */
public final class PosterButton extends ActionSequence
{
	private final Runnable onTap;
	private float shownScale = 1.0f;

	public PosterButton(final PosterInfo poster, final Runnable onTap)
	{
		super(0, 0, poster.image);
		this.onTap = onTap;
	}

	/** Centres the poster in a width x height area, scaled down to 90% of it when larger. */
	public void fit(final float width, final float height)
	{
		this.shownScale = Math.min(1.0f, Math.min(width * 0.9f / this.getWidth(), height * 0.9f / this.getHeight()));
		this.setScaleCenter(0, 0);
		this.setScale(this.shownScale);
		this.setPosition((width - this.getShownWidth()) / 2.0f, (height - this.getShownHeight()) / 2.0f);
	}

	public float getShownWidth()
	{
		return this.getWidth() * this.shownScale;
	}

	public float getShownHeight()
	{
		return this.getHeight() * this.shownScale;
	}

	@Override
	public boolean onTouch(final TouchEvent event, final float x, final float y)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			SoundEffects.instance.playSound(2);
			this.onTap.run();
		}
		return true;
	}
}
