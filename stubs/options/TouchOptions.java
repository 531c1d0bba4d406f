/* Stand-in for the 2D engine's touch options. */
package options;

public class TouchOptions {

    /** Handle touches at the next engine update instead of at once. */
    public boolean runOnUpdateThread = false;
}
