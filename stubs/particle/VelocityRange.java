/* Stand-in for the 2D engine's velocity initializer: vx in [minX, maxX], vy in [minY, maxY] px/s. */
package particle;

public class VelocityRange implements ParticleInitializer {

    protected final float minX;
    protected final float maxX;
    protected final float minY;
    protected final float maxY;

    public VelocityRange(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }
}
