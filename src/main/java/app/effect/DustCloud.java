/*
 * Fills a rectangle with particles using the region picked by color + 1, which grow, shrink and
 * spin for one second.
 */
package app.effect;

import emitter.RectangleEmitter;

import app.particle.ParticleEffect;

import particle.Lifetime;
import particle.ScaleOverTime;
import particle.SpinOverTime;

import shop.AssetManager;

public final class DustCloud extends ParticleEffect
{
	public DustCloud(float x, float y, float w, float h, int color)
	{
	    // rate and particle count grow with the covered area
	    super(new RectangleEmitter(x, y, w, h), w * h * 0.0005F, w * h * 0.0005F, (int)(w * h * 0.0005F * 4F), AssetManager.instance.getRegion(color + 1));
	    // Worked values: a 200 by 100 area gives rate 10 and count 40. A 40 by 40 area gives rate
	    // 0.8 and count 3 after truncation.
	    addModifier(new ScaleOverTime(0.5F, 1.0F, 0.0F, 0.75F));
	    addModifier(new ScaleOverTime(1.0F, 0.0F, 0.25F, 1.0F));
	    addModifier(new SpinOverTime(0.0F, 180F, 0.0F, 1.0F));
	    addModifier(new Lifetime(1.0F));
	}
}
