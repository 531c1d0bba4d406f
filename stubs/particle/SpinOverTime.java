/* Stand-in for the 2D engine's particle modifier: rotation (degrees) from one value to another between two particle ages. */
package particle;

public class SpinOverTime implements ParticleModifier {

    protected final float from;
    protected final float to;
    protected final float fromTime;
    protected final float toTime;

    public SpinOverTime(float from, float to, float fromTime, float toTime) {
        this.from = from;
        this.to = to;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }
}
