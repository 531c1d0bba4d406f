/* Stand-in for the 2D engine's modifier listener: told once when a modifier finishes. */
package action;

import event.EventSource;

public interface ActionCallback {

    /** Called once, on the update thread, when source has finished on target. */
    void onEvent(EventSource source, Object target);
}
