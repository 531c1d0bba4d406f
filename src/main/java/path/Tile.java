package path;

/**
 * One point of a track: where a marble sits, the direction the track runs there, and how far the
 * point is hidden (0 = in plain sight, 1 = fully hidden, e.g. in a tunnel).
 */
public final class Tile {
    public final int index;
    public final float x;
    public final float y;
    /** Direction of travel in degrees; 0 is +x, 90 is +y (down the screen). */
    public final float angle;
    public final float scale;

    Tile(int index, float x, float y, float angle, float scale) {
        this.index = index;
        this.x = x;
        this.y = y;
        this.angle = angle;
        this.scale = scale;
    }

    /** A point that is hidden even in part never takes part in a match. */
    public boolean isBlocked() {
        return this.scale > 0.0f;
    }
}
