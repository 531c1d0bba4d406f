/*
 * Emits a half-second puff on a circle from a region chosen by color. The particles grow, shrink
 * and half-turn.
 */
package app.effect;

import emitter.CircleEmitter;

import app.particle.ParticleEffect;

import particle.Lifetime;
import particle.ScaleOverTime;
import particle.SpinOverTime;

import shop.AssetManager;

public final class SoftPuff extends ParticleEffect
{
    public SoftPuff(float x, float y, float radius, int color)
    {
        // Colors below 6 map to region color + 1, so 2 gives 3. Any color of 6 or more falls back
        // to region 5.
        super(new CircleEmitter(x, y, radius), 60F, 60F, 30, AssetManager.instance.getRegion(color < 6 ? color + 1 : 5));
        addModifier(new ScaleOverTime(0.5F, 1.0F, 0.0F, 0.375F));
        addModifier(new ScaleOverTime(1.0F, 0.0F, 0.375F, 0.5F));
        addModifier(new SpinOverTime(0.0F, 180F, 0.0F, 0.5F));
        addModifier(new Lifetime(0.5F));
    }
}
