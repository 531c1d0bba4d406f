package path;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The tracks of one level and the shooter's position, read from a plain text asset:
 *
 * <pre>
 * # comment
 * start X Y        the shooter's position
 * path             begins a track; its points follow, one per line
 * X Y [HIDDEN]     a corner of the track; HIDDEN in 0..1 (default 0) hides marbles there
 * </pre>
 *
 * Each track is cut into points spacing units apart along its corners; the hidden value and the
 * direction are taken from the segment each point lies on.
 */
public final class Tileset {
    private final int spacing;
    private final List<Path> paths = new ArrayList<Path>();
    private float startX;
    private float startY;

    public Tileset(int spacing) {
        if (spacing < 1) {
            throw new IllegalArgumentException("spacing must be at least 1");
        }
        this.spacing = spacing;
    }

    public float getStartX() {
        return this.startX;
    }

    public float getStartY() {
        return this.startY;
    }

    public int getPathCount() {
        return this.paths.size();
    }

    public Path getPath(int index) {
        return this.paths.get(index);
    }

    /** Reads the tracks from the asset; false when it cannot be read or is malformed. */
    public boolean load(Context context, String assetPath) {
        this.paths.clear();
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                parse(new BufferedReader(new InputStreamReader(in, "UTF-8")));
            } finally {
                in.close();
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            Log.e("Tileset", "Cannot load " + assetPath, e);
            this.paths.clear();
            return false;
        }
    }

    private void parse(BufferedReader reader) throws IOException {
        boolean hasStart = false;
        List<float[]> corners = null;
        int lineNumber = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            lineNumber++;
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+");
            if (parts[0].equals("start")) {
                if (parts.length != 3) {
                    throw new IllegalArgumentException("line " + lineNumber + ": start X Y expected");
                }
                this.startX = Float.parseFloat(parts[1]);
                this.startY = Float.parseFloat(parts[2]);
                hasStart = true;
            } else if (parts[0].equals("path")) {
                if (corners != null) {
                    this.paths.add(resample(corners));
                }
                corners = new ArrayList<float[]>();
            } else {
                if (corners == null || parts.length < 2 || parts.length > 3) {
                    throw new IllegalArgumentException("line " + lineNumber + ": X Y [HIDDEN] inside a path expected");
                }
                float hidden = parts.length == 3 ? Float.parseFloat(parts[2]) : 0.0f;
                if (hidden < 0.0f || hidden > 1.0f) {
                    throw new IllegalArgumentException("line " + lineNumber + ": HIDDEN must lie in 0..1");
                }
                corners.add(new float[] { Float.parseFloat(parts[0]), Float.parseFloat(parts[1]), hidden });
            }
        }
        if (corners != null) {
            this.paths.add(resample(corners));
        }
        if (!hasStart || this.paths.isEmpty()) {
            throw new IllegalArgumentException("a start line and at least one path are needed");
        }
    }

    /** Cuts the corner line into points spacing units apart, the last corner included. */
    private Path resample(List<float[]> corners) {
        if (corners.size() < 2) {
            throw new IllegalArgumentException("a path needs at least two points");
        }
        List<Tile> points = new ArrayList<Tile>();
        float offset = 0.0f; // distance along the current segment of the next point
        float angle = 0.0f;
        for (int i = 0; i + 1 < corners.size(); i++) {
            float[] a = corners.get(i);
            float[] b = corners.get(i + 1);
            float dx = b[0] - a[0];
            float dy = b[1] - a[1];
            float length = (float) Math.sqrt(dx * dx + dy * dy);
            if (length == 0.0f) {
                continue;
            }
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            for (; offset < length; offset += this.spacing) {
                float t = offset / length;
                points.add(new Tile(points.size(), a[0] + dx * t, a[1] + dy * t, angle, a[2] + (b[2] - a[2]) * t));
            }
            offset -= length;
        }
        float[] last = corners.get(corners.size() - 1);
        points.add(new Tile(points.size(), last[0], last[1], angle, last[2]));
        return new Path(points);
    }
}
