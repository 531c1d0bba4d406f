/* Stand-in for the 2D engine's options: screen, camera, audio needs and touch handling. */
package options;

import policy.ResolutionPolicy;
import render.Camera;

/**
 * Bundles the screen, camera, sound, music and touch settings as plain fields.
 */
public class EngineOptions {

    public final boolean fullscreen;
    public final ScreenOrientation screenOrientation;
    public final ResolutionPolicy resolutionPolicy;
    public final Camera camera;
    public boolean needsSound = false;
    public boolean needsMusic = false;
    public final TouchOptions touchOptions = new TouchOptions();

    public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation, ResolutionPolicy resolutionPolicy,
            Camera camera) {
        this.fullscreen = fullscreen;
        this.screenOrientation = screenOrientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }
}
