/* Stand-in for the 2D engine's particle modifier: scale from one value to another between two particle ages. */
package particle;

public class ScaleOverTime implements ParticleModifier {

    protected final float from;
    protected final float to;
    protected final float fromTime;
    protected final float toTime;

    public ScaleOverTime(float from, float to, float fromTime, float toTime) {
        this.from = from;
        this.to = to;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }
}
