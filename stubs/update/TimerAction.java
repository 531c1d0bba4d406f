/* Stand-in for the 2D engine's timer update handler: calls onTick() each time its duration elapses. */
package update;

public abstract class TimerAction {

    private final float seconds;
    private float elapsed = 0f;

    public TimerAction(float seconds) {
        this.seconds = seconds;
    }

    protected abstract void onTick();

    /** Called by the engine every frame with the seconds elapsed. */
    public void update(float secondsElapsed) {
        elapsed += secondsElapsed;
        if (elapsed >= seconds) {
            elapsed -= seconds;
            onTick();
        }
    }
}
