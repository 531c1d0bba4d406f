/*
 * Emits a few particles inside a rectangle, using region color + 1. Each particle grows, shrinks
 * and half-turns within half a second.
 */
package app.effect;

import emitter.RectangleEmitter;

import app.particle.ParticleEffect;

import particle.Lifetime;
import particle.ScaleOverTime;
import particle.SpinOverTime;

import shop.AssetManager;

public final class Sparkle extends ParticleEffect
{
	public Sparkle(float x, float y, float width, float height, int color)
	{
		super(new RectangleEmitter(x, y, width, height), 20F, 20F, 10, AssetManager.instance.getRegion(color + 1));
	    addModifier(new ScaleOverTime(0.5F, 1.0F, 0.0F, 0.375F));
	    addModifier(new ScaleOverTime(1.0F, 0.0F, 0.125F, 0.5F));	    
	    addModifier(new SpinOverTime(0.0F, 180F, 0.0F, 0.5F));
	    addModifier(new Lifetime(0.5F));
	}
}
