/*
 * Emits a half-second burst on a circle of radius size. The particles grow, shrink and spin twice,
 * all moving along y.
 */
package app.effect;

import emitter.CircleEmitter;

import app.particle.ParticleEffect;

import particle.Lifetime;
import particle.RotationRange;
import particle.ScaleOverTime;
import particle.SpinOverTime;
import particle.VelocityRange;

import shop.AssetManager;

public final class CircleSpinBurst extends ParticleEffect
{
	public CircleSpinBurst(float x, float y, float size, int color)
	{
		super(new CircleEmitter(x, y, size), 50f, 50f, 50, AssetManager.instance.getRegion(4));
		// The emission speed scales with size. With size 10 the speed is 75.
		float speed = 7.5f * size;
		
		// The x range is 0 to 0 and the y range is speed to speed, so every particle gets velocity
		// (0, speed).
		addInitializer(new VelocityRange(0f, 0f, speed, speed));
		addInitializer(new RotationRange(0, 360f));
		addModifier(new ScaleOverTime(0, 1F, 0, 0.25F));
		addModifier(new ScaleOverTime(1F, 0.1F, 0.25F, 0.5F));
		addModifier(new SpinOverTime(0f, 720f, 0, 0.5f));
		
		addModifier(new Lifetime(0.5F));
	}
}
