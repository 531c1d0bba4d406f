/* Stand-in for the 2D engine's particle emitter base: the area where particles would spawn. */
package emitter;

public abstract class ParticleEmitter {

    protected float centerX;
    protected float centerY;

    protected ParticleEmitter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
    }
}
