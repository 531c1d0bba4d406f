/* Stand-in for the 2D engine's counting text: shows prefix + a number that counts towards its target over a set time, or a literal text. */
package text;

public class TextLabel extends Label {
    private final String prefix;
    private final float duration;
    /** The number shown now. */
    public int value;
    /** The number being counted towards (the value once counting ends). */
    public int score;
    private float shown;
    private float rate;

    /** A label without a duration shows each number at once. */
    public TextLabel(FontProvider font) {
        this(font, "", 0f);
    }

    public TextLabel(FontProvider font, String prefix) {
        this(font, prefix, 0f);
    }

    /** duration: seconds any count takes to reach its target; 0 shows each number at once. */
    public TextLabel(FontProvider font, String prefix, float duration) {
        super(font, prefix + 0);
        this.prefix = prefix;
        this.duration = duration;
    }

    /** Shows the number at once, ending any count. */
    public void setScore(int number) {
        this.score = number;
        this.value = number;
        this.shown = number;
        this.rate = 0f;
        showValue();
    }

    /** Shows the number at once, ending any count. */
    public void setValue(int number) {
        setScore(number);
    }

    /** Counts the shown number up (or down) by amount. */
    public void addValue(int amount) {
        animateTo(this.score + amount);
    }

    /** Counts the shown number towards target. */
    public void animateTo(int target) {
        if (this.duration <= 0f) {
            setScore(target);
            return;
        }
        this.score = target;
        this.rate = Math.abs(target - this.shown) / this.duration;
        showValue();
    }

    @Override
    protected void onUpdate(float secondsElapsed) {
        super.onUpdate(secondsElapsed);
        if (this.shown != this.score) {
            float step = this.rate * secondsElapsed;
            if (Math.abs(this.score - this.shown) <= step) {
                this.shown = this.score;
            } else {
                this.shown += this.score > this.shown ? step : -step;
            }
            int number = Math.round(this.shown);
            if (number != this.value) {
                this.value = number;
                showValue();
            }
        }
    }

    private void showValue() {
        super.setText(this.prefix + this.value);
    }
}
