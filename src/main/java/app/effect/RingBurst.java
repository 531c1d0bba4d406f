package app.effect;

import emitter.PointEmitter;

import app.particle.ParticleEffect;

import particle.Lifetime;
import particle.RotationRange;
import particle.ScaleOverTime;
import particle.VelocityRange;

import shop.AssetManager;

public final class RingBurst extends ParticleEffect
{
	public RingBurst(float x, float y, float speed)
	{
		super(new PointEmitter(x, y), 30f, 30f, 30, AssetManager.instance.getRegion(6));	
		// Velocity spans -speed/2 to speed on both axes, so the ring drifts toward
		// positive x and y.
		addInitializer(new VelocityRange(-speed / 2, speed, -speed / 2, speed));
		addInitializer(new RotationRange(0, 360f));
		// Scale grows from 0 to 0.3 by 0.25, then shrinks to 0.1 by 0.5, when the lifetime ends.
		addModifier(new ScaleOverTime(0, 0.3F, 0, 0.25F));
		addModifier(new ScaleOverTime(0.3F, 0.1F, 0.25F, 0.5F));		
		addModifier(new Lifetime(0.5F));		
	}
}
