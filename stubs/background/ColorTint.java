/* Stand-in for the 2D engine's colour background of a scene: keeps the clear colour, draws nothing. */
package background;

import javax.microedition.khronos.opengles.GL10;

import render.Camera;

public class ColorTint {

    protected float red;
    protected float green;
    protected float blue;

    public ColorTint(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void draw(GL10 gl, Camera camera) {
    }
}
