/* Stand-in for the 2D engine's particle modifier type (applied to live particles; none spawn here). */
package particle;

public interface ParticleModifier {
}
