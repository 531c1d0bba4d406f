/* Stand-in for the 2D engine's pull modifier: a particle travels to (x, y) in the given seconds. */
package motion;

import particle.ParticleModifier;

public class PullToPoint implements ParticleModifier {

    protected final float targetX;
    protected final float targetY;
    protected final float duration;

    public PullToPoint(float targetX, float targetY, float duration) {
        this.targetX = targetX;
        this.targetY = targetY;
        this.duration = duration;
    }
}
