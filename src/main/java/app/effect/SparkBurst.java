/*
 * Throws region-6 particles from one point in random directions. They grow to full size in 0.25,
 * then settle at half size before the half-second life ends.
 */
package app.effect;

import emitter.PointEmitter;

import app.particle.ParticleEffect;

import particle.Lifetime;
import particle.RotationRange;
import particle.ScaleOverTime;
import particle.VelocityRange;

import shop.AssetManager;

public final class SparkBurst
extends ParticleEffect
{
    public SparkBurst(float x, float y, float size)
    {
        super(new PointEmitter(x, y), 100F, 100F, 50, AssetManager.instance.getRegion(6));
        // A size of 20 gives a speed of 100 on each axis.
        float speed = 5F * size;
        addInitializer(new VelocityRange(-speed, speed, -speed, speed));
        addInitializer(new RotationRange(0.0F, 360F));
        addModifier(new ScaleOverTime(0.0F, 1.0F, 0.0F, 0.25F));
        // The particles end at 0.5 instead of vanishing, so they are still visible when Lifetime
        // removes them.
        addModifier(new ScaleOverTime(1.0F, 0.5F, 0.25F, 0.5F));
        addModifier(new Lifetime(0.5F));
    }
}
