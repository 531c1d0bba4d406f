/* Stand-in for the 2D engine's circle particle emitter: a disc of the given radius. */
package emitter;

public class CircleEmitter extends ParticleEmitter {

    protected final float radius;

    public CircleEmitter(float centerX, float centerY, float radius) {
        super(centerX, centerY);
        this.radius = radius;
    }
}
