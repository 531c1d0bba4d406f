/* Stand-in for the engine-side colour constants (r, g, b from 0 to 1). */
package color;

public final class Colors {

    /** Black, the tint of shadows. */
    public static final float[] shadow = { 0f, 0f, 0f };

    private Colors() {
    }
}
