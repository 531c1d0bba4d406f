/* Stand-in for the 2D engine's math helpers. */
package util;

/**
 * clamp takes min, max, then value.
 */
public final class MathUtils {

    private MathUtils() {
    }

    public static int clamp(int min, int max, int value) {
        return value < min ? min : (value > max ? max : value);
    }

    public static float clamp(float min, float max, float value) {
        return value < min ? min : (value > max ? max : value);
    }
}
