/*
 * Plain holder for one track's six values from a Track1 or Track2 property; all start at 0.
 */
package app.map;

public final class TrackSettings {
    public int count;
    public int startY;
    public int width;
    public int offset;
    public int speedX;
    public int speedY;

}
