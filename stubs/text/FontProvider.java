/* Stand-in for the 2D engine's font: a Typeface at a size; text is measured with Paint, nothing is rendered. */
package text;

import android.graphics.Paint;
import android.graphics.Typeface;

public class FontProvider {
    private final Paint paint = new Paint();

    public FontProvider(Typeface typeface, float size) {
        this.paint.setTypeface(typeface);
        this.paint.setTextSize(size);
        this.paint.setAntiAlias(true);
    }

    public float getTextWidth(String text) {
        return this.paint.measureText(text);
    }

    public float getLineHeight() {
        Paint.FontMetrics metrics = this.paint.getFontMetrics();
        float height = metrics.descent - metrics.ascent;
        // Some hosts report no metrics; the text size is the line height then.
        return height > 0 ? height : this.paint.getTextSize();
    }
}
