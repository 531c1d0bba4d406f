/* Stand-in for the 2D engine's expire modifier: a particle dies at the given age in seconds. */
package particle;

public class Lifetime implements ParticleModifier {

    protected final float seconds;

    public Lifetime(float seconds) {
        this.seconds = seconds;
    }
}
