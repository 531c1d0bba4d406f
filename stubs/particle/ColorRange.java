/* Stand-in for the 2D engine's colour initializer: each channel in its [min, max] range. */
package particle;

public class ColorRange implements ParticleInitializer {

    protected final float minR;
    protected final float maxR;
    protected final float minG;
    protected final float maxG;
    protected final float minB;
    protected final float maxB;

    public ColorRange(float minR, float maxR, float minG, float maxG, float minB, float maxB) {
        this.minR = minR;
        this.maxR = maxR;
        this.minG = minG;
        this.maxG = maxG;
        this.minB = minB;
        this.maxB = maxB;
    }
}
