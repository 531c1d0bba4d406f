/* Stand-in for the 2D engine's atlas packing strategy: the spacing, in pixels, kept between packed regions. */
package atlas;

public final class TextureFormat {
    public final int spacing;

    public TextureFormat(int spacing) {
        this.spacing = spacing;
    }
}
