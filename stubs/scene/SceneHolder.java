/* Stand-in for the 2D engine's scene touch listener: gets touches no touch area took. */
package scene;

import input.TouchEvent;

public interface SceneHolder {

    boolean onSceneTouch(Scene scene, TouchEvent event);
}
