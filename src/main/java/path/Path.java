package path;

import java.util.List;

/**
 * One track: a dense run of points, evenly spaced, from where the marbles enter to where they
 * leave.
 */
public final class Path {
    private final Tile[] points;

    Path(List<Tile> points) {
        this.points = points.toArray(new Tile[0]);
    }

    public int size() {
        return this.points.length;
    }

    public Tile getPoint(int index) {
        return this.points[index];
    }

    /**
     * The point distance steps from point index (negative goes back), rounded to the nearest
     * point and kept on the track.
     */
    public Tile pointAt(int index, float distance) {
        int target = Math.round(index + distance);
        target = Math.max(0, Math.min(this.points.length - 1, target));
        return this.points[target];
    }
}
