/*
 * Bursts particles from one point with random headings and velocities. They grow, shrink and spin
 * twice within half a second.
 */
package app.effect;

import emitter.PointEmitter;

import app.particle.ParticleEffect;

import particle.Lifetime;
import particle.RotationRange;
import particle.ScaleOverTime;
import particle.SpinOverTime;
import particle.VelocityRange;

import shop.AssetManager;

public final class StarSpinBurst extends ParticleEffect
{
	public StarSpinBurst(float x, float y, float size, int color)
	{
		super(new PointEmitter(x, y), 50f, 50f, 50, AssetManager.instance.getRegion(color + 1));
		// A size of 10 gives 50, the largest value on each velocity axis.
		float speed = 5f * size;
		
		addInitializer(new VelocityRange(-speed, speed, -speed, speed));
		addInitializer(new RotationRange(0, 360f));
		addModifier(new ScaleOverTime(0, 1F, 0, 0.25F));
		addModifier(new ScaleOverTime(1F, 0.1F, 0.25F, 0.5F));
		addModifier(new SpinOverTime(0f, 720f, 0, 0.5f));
		
		addModifier(new Lifetime(0.5F));
	}
}
