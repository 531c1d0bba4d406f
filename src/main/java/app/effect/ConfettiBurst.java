/*
 * Throws confetti outward from one point. Each particle gets a random heading, a random velocity
 * inside a square and a random color from ColorRange. The particle then spins, shrinks and fades
 * for one second.
 */
package app.effect;

import com.valberia.marbleblast2.GameApp;

import emitter.PointEmitter;

import app.particle.ParticleEffect;

import javax.microedition.khronos.opengles.GL10;

import particle.ColorRange;
import particle.FadeOverTime;
import particle.Lifetime;
import particle.RotationRange;
import particle.ScaleOverTime;
import particle.SpinOverTime;
import particle.VelocityRange;

import shop.AssetManager;

public final class ConfettiBurst
extends ParticleEffect
{
    public ConfettiBurst(float x, float y, float speed)
    {
        super(new PointEmitter(x, y), 100F, 200F, 400, AssetManager.instance.getRegion(13));
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        addInitializer(new RotationRange(0.0F, 360F));
        // Each axis is drawn from -speed to speed. With speed 100 a particle can move up to 100 on
        // each axis, or about 141 along a diagonal.
        addInitializer(new VelocityRange(-speed, speed, -speed, speed));
        addInitializer(new ColorRange(1.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F));
        // The starting scale follows GameApp.scale and shrinks to 0.1 over the whole 1.0
        // lifetime, while alpha falls from 1 to 0.5.
        addModifier(new ScaleOverTime(GameApp.scale, 0.1F, 0.0F, 1.0F));
        // Two full turns over the lifetime.
        addModifier(new SpinOverTime(0.0F, 720F, 0.0F, 1.0F));
        addModifier(new FadeOverTime(1.0F, 0.5F, 0.0F, 1.0F));
        addModifier(new Lifetime(1.0F));
    }
}
