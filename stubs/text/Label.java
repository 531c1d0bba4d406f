/* Stand-in for the 2D engine's text entity: keeps its font and text, sized by measuring the text; draws nothing. */
package text;

import entity.Body;

public class Label extends Body {
    protected final FontProvider font;
    private String text;

    public Label(FontProvider font, String text) {
        super(0f, 0f, font.getTextWidth(text), font.getLineHeight(), null);
        this.font = font;
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
        this.width = this.font.getTextWidth(text);
    }
}
