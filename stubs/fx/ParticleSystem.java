/* Stand-in for the 2D engine's particle system: keeps its emitter, initializers and modifiers, spawns and draws no particles. */
package fx;

import emitter.ParticleEmitter;
import entity.Actor;
import java.util.ArrayList;
import java.util.List;
import particle.ParticleInitializer;
import particle.ParticleModifier;
import texture.SpriteFrame;

/**
 * Only keeps its emitter, rates, cap, region, initializers, modifiers and blend settings; unlike
 * the engine's particle system, it spawns, moves and draws no particles.
 */
public class ParticleSystem extends Actor {

    protected final ParticleEmitter emitter;
    protected final float rateMin;
    protected final float rateMax;
    protected final int maxParticles;
    protected final SpriteFrame region;
    protected final List<ParticleInitializer> initializers = new ArrayList<>();
    protected int initializerCount;
    protected final List<ParticleModifier> particleModifiers = new ArrayList<>();
    protected int blendSource = 1; // GL_ONE
    protected int blendDestination = 0x303; // GL_ONE_MINUS_SRC_ALPHA
    protected boolean spawnEnabled = true;

    public ParticleSystem(ParticleEmitter emitter, float rateMin, float rateMax, int maxParticles, SpriteFrame region) {
        this.emitter = emitter;
        this.rateMin = rateMin;
        this.rateMax = rateMax;
        this.maxParticles = maxParticles;
        this.region = region;
    }

    public void setBlendFunction(int source, int destination) {
        blendSource = source;
        blendDestination = destination;
    }

    public void addInitializer(ParticleInitializer initializer) {
        initializers.add(initializer);
        initializerCount++;
    }

    public void addModifier(ParticleModifier modifier) {
        particleModifiers.add(modifier);
    }

    public void setParticlesSpawnEnabled(boolean enabled) {
        spawnEnabled = enabled;
    }
}
