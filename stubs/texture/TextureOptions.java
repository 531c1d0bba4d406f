/* Stand-in for the 2D engine's texture options (filtering/wrap): only the default set exists; nothing is drawn. */
package texture;

public final class TextureOptions {
    public static final TextureOptions DEFAULT = new TextureOptions();

    private TextureOptions() {
    }
}
