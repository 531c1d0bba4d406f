/* Stand-in for the 2D engine's point particle emitter: one spawn point. */
package emitter;

public class PointEmitter extends ParticleEmitter {

    public PointEmitter(float x, float y) {
        super(x, y);
    }
}
