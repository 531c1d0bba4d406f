/* Stand-in for the 2D engine's fill resolution policy: the surface takes the whole view. */
package policy;

public class ResolutionPolicy {

    public ResolutionPolicy() {
    }
}
