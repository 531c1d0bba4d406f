/*
 * Spreads region-6 particles across a rectangle and sends them sideways only. Each particle grows,
 * shrinks and half-turns within one second.
 */
package app.effect;

import emitter.RectangleEmitter;

import app.particle.ParticleEffect;

import particle.Lifetime;
import particle.RotationRange;
import particle.ScaleOverTime;
import particle.SpinOverTime;
import particle.VelocityRange;

import shop.AssetManager;

public final class Flare
extends ParticleEffect
{
    public Flare(float x, float y, float width, float height, int color)
    {
        super(new RectangleEmitter(x, y, width, height), 200F, 200F, 200, AssetManager.instance.getRegion(6));
        // A width of 40 gives a speed of 200.
        float speed = 5F * width;
        // The x velocity is drawn from -speed to speed, and the y velocity stays 0.
        addInitializer(new VelocityRange(-speed, speed, 0, 0));
        addInitializer(new RotationRange(0.0F, 360F));
        addModifier(new ScaleOverTime(0.5F, 1.0F, 0.0F, 0.75F));
        addModifier(new ScaleOverTime(1.0F, 0.0F, 0.25F, 1.0F));
        addModifier(new SpinOverTime(0.0F, 180F, 0.0F, 1.0F));
        addModifier(new Lifetime(1.0F));
    }
}
