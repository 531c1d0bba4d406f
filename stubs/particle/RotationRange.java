/* Stand-in for the 2D engine's rotation initializer: start rotation in [min, max] degrees. */
package particle;

public class RotationRange implements ParticleInitializer {

    protected final float min;
    protected final float max;

    public RotationRange(float min, float max) {
        this.min = min;
        this.max = max;
    }
}
