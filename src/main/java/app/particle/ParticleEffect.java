package app.particle;

import emitter.ParticleEmitter;
import fx.ParticleSystem;
import texture.SpriteFrame;

/**
 * A particle effect its owner updates and draws by hand and can switch on and off. It emits from
 * construction on; hide() stops emitting (live particles run out their lifetime), show() resumes,
 * reset() stops it and returns it to its start state.
 */
public class ParticleEffect extends ParticleSystem
{
    public ParticleEffect(ParticleEmitter emitter, float rateMin, float rateMax, int maxParticles, SpriteFrame region)
    {
        super(emitter, rateMin, rateMax, maxParticles, region);
    }

    public void show()
    {
        setParticlesSpawnEnabled(true);
    }

    public void hide()
    {
        setParticlesSpawnEnabled(false);
    }

    @Override
    public void reset()
    {
        super.reset();
        setParticlesSpawnEnabled(false);
    }
}
