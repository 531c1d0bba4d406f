/*
 * Fills a rectangle with a half-second puff whose emission grows with the area. The particles
 * grow, shrink and half-turn.
 */
package app.effect;

import emitter.RectangleEmitter;

import app.particle.ParticleEffect;

import particle.Lifetime;
import particle.ScaleOverTime;
import particle.SpinOverTime;

import shop.AssetManager;

public final class SmokePuff extends ParticleEffect
{

	public SmokePuff(float x, float y, float width, float height, int color)
	{
	    // A 50 by 20 area gives 1000 × 0.018 = 18 as the rate and (int)(18 / 2) = 9 as the count.
	    super(new RectangleEmitter(x, y, width, height), width * height * 0.018F, width * height * 0.018F, (int)((width * height * 0.018F) / 2F), AssetManager.instance.getRegion(color + 1));
	    addModifier(new ScaleOverTime(0.5F, 1.0F, 0.0F, 0.375F));
	    addModifier(new ScaleOverTime(1.0F, 0.0F, 0.125F, 0.5F));
	    addModifier(new SpinOverTime(0.0F, 180F, 0.0F, 0.5F));
	    addModifier(new Lifetime(0.5F));
	}
}
