/* Stand-in for the 2D engine's particle initializer type (applied once per spawned particle; none spawn here). */
package particle;

public interface ParticleInitializer {
}
