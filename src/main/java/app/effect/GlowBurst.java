/*
 * Spawns many particles on a circle around (x, y). PullToPoint then draws them back toward that
 * same center while they shrink and spin over half a second.
 */
package app.effect;

import emitter.CircleEmitter;

import app.particle.ParticleEffect;

import javax.microedition.khronos.opengles.GL10;

import motion.PullToPoint;

import particle.Lifetime;
import particle.RotationRange;
import particle.ScaleOverTime;
import particle.SpinOverTime;

import shop.AssetManager;

public final class GlowBurst extends ParticleEffect
{
	public GlowBurst(float x, float y, float size, int color)
	{		
		super(new CircleEmitter(x, y, size), 300.0F, 300.0F, 150, AssetManager.instance.getRegion(6));
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);		
		
		addInitializer(new RotationRange(0f, 360f));
		// The pull target is the emitter center, so particles move inward rather than outward.
		addModifier(new PullToPoint(x, y, 0.5F));
		addModifier(new ScaleOverTime(0.5F, 0.1F, 0.0F, 0.5F));
		addModifier(new SpinOverTime(0.0F, 720F, 0.0F, 0.5F));
		
		addModifier(new Lifetime(0.5F));
	}
}
