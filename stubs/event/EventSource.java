/* Stand-in for the 2D engine's modifier base type (every action/modifier implements it). */
package event;

import entity.Actor;

public interface EventSource {

    /** Advances the modifier by dt seconds on target; calls its listener once when it finishes. */
    void update(float dt, Actor target);

    boolean isFinished();

    /** Restarts the modifier from its beginning (used by loops). */
    void reset();
}
