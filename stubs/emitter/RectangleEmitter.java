/* Stand-in for the 2D engine's rectangle particle emitter: a w x h area centred on (x, y). */
package emitter;

public class RectangleEmitter extends ParticleEmitter {

    protected final float width;
    protected final float height;

    public RectangleEmitter(float centerX, float centerY, float width, float height) {
        super(centerX, centerY);
        this.width = width;
        this.height = height;
    }
}
