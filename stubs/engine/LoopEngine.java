/* Stand-in for the 2D engine's fixed-rate engine: ticks framesPerSecond times a second. */
package engine;

import options.EngineOptions;

public class LoopEngine extends Engine {

    public LoopEngine(EngineOptions options, int framesPerSecond) {
        super(options, framesPerSecond);
    }
}
