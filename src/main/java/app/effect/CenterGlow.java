/*
 * Builds a slow glow around a point from region 212. Its particles spawn on a circle, then fade in
 * and back out while growing over a two-second life. All settings are fixed in the constructor.
 */
package app.effect;

import emitter.CircleEmitter;

import app.particle.ParticleEffect;

import javax.microedition.khronos.opengles.GL10;

import particle.FadeOverTime;
import particle.Lifetime;
import particle.RotationRange;
import particle.ScaleOverTime;

import shop.AssetManager;

public final class CenterGlow
extends ParticleEffect
{
    public CenterGlow(float x, float y)
    {
        // The circle is shifted up and left by half the region width and uses that half width as
        // its radius. A 64-wide region at (100, 100) gives center (68, 68) and radius 32.
        super(new CircleEmitter(x - AssetManager.instance.getRegion(212).getWidth() / 2, y - AssetManager.instance.getRegion(212).getWidth() / 2, AssetManager.instance.getRegion(212).getWidth() / 2), 5F, 10F, 20, AssetManager.instance.getRegion(212));
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        addInitializer(new RotationRange(0, 360F));
        // Alpha rises from 0 to 0.5 during the first 0.6 and falls back to 0 between 1.4 and 2.0.
        addModifier(new FadeOverTime(0.0F, 0.5F, 0.0F, 0.6F));
        addModifier(new FadeOverTime(0.5F, 0.0F, 1.4F, 2.0F));
        addModifier(new ScaleOverTime(0.1F, 1.5F, 0.0F, 2.0F));
        addModifier(new Lifetime(2.0F));
    }
}
