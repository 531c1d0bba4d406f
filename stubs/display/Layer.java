/* Stand-in for the 2D engine's camera scene: an overlay scene (two layers:
   layers[0] for its backdrop, the top layer for its content) shown as a child scene. */
package display;

import render.Camera;
import scene.Scene;

public class Layer extends Scene {

    protected final Camera camera;

    public Layer(Camera camera) {
        super(2);
        this.camera = camera;
    }

    /** Drops this overlay's own child scene, if any, before it is shown again. */
    public void clear() {
        clearChildScene();
    }
}
