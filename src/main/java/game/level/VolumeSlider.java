package game.level;

import text.FontProvider;
import text.TextLabel;

final class VolumeSlider extends TextLabel {
    final MenuScene menu;
    private int lastValue = 0;

    VolumeSlider(MenuScene menu0, FontProvider tf, String s, float scale) {
        super(tf, s, 0.5f);
        menu = menu0;
    }

    @Override
    protected final void onUpdate(float deltaTime) {
        super.onUpdate(deltaTime);
        // The header is laid out again only when the value changes, not every frame.
        if (lastValue != value) {
            lastValue = value;
            menu.layoutHeader();
        }
    }
}
