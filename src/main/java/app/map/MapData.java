/*
 * Settings for one map, filled by TmxMapHandler from map properties, with defaults for anything
 * absent. The item and color arrays hold per-index weights plus their running totals. rollItem and
 * rollColor draw a weighted random index from those totals using the map's own Random.
 */
package app.map;

import java.util.Random;

import path.Tileset;

public final class MapData {
    public int bgId;
    public int pathId;
    public int subPathId;
    int roofId;
    int colorWeights[];
    int colorCumulative[];
    public float colorDifficulty;
    int itemWeights[];
    int itemCumulative[];
    public int itemMin;
    public int itemMax;
    public float trackSpeed;
    public Tileset tileset;
    public int starScoreOne;
    public int starScoreTwo;
    public int starScoreThree;
    public TrackSettings track1;
    public TrackSettings track2;
    public Random random;

    public MapData() {
        this.bgId = 1;
        this.pathId = 1;
        this.subPathId = -1;
        this.roofId = -1;
        this.colorWeights = new int[5];
        this.colorCumulative = new int[5];
        this.colorDifficulty = 1f;
        this.itemWeights = new int[8];
        this.itemCumulative = new int[8];
        this.itemMin = 0;
        this.itemMax = 0;
        this.trackSpeed = 1f;
        this.track1 = new TrackSettings();
        this.track2 = new TrackSettings();
        this.tileset = null;
        this.random = new Random();
    }

    public final int rollItem() {
        // Weighted pick. Weights 2,0,3,0,0,0,0,5 give totals 2,2,5,5,5,5,5,10, so a roll of 0-1
        // returns 0, 2-4 returns 2, and 5-9 returns 7; zero-weight entries are never chosen. The
        // last total must be positive, or nextInt throws IllegalArgumentException, as it does with
        // the all-zero defaults.
        final int roll = random.nextInt(this.itemCumulative[this.itemCumulative.length - 1]);
        for (int i = 0; i < this.itemCumulative.length; ++i) {
            if (roll < itemCumulative[i]) {
                return i;
            }
        }
        // With a positive total the roll is always below the last total, so the loop returns
        // before this line.
        return -1;
    }

    public final int rollColor() {
        // Same weighted draw over the five color weights.
        final int roll = random.nextInt(this.colorCumulative[this.colorCumulative.length - 1]);
        for (int i = 0; i < this.colorCumulative.length; ++i) {
            if (roll < colorCumulative[i]) {
                return i;
            }
        }
        return this.colorCumulative.length - 1;
    }

}
