/*
 * TextLabel used as the menu's coin label. Each update compares value with the last value seen
 * and, when they differ, re-runs the menu's layoutHeader so the row stays centred.
 */
package game.level;

import text.FontProvider;
import text.TextLabel;

final class VolumeSlider extends TextLabel {
    final MenuScene menu;
    private int lastValue = 0;

    VolumeSlider(MenuScene menu, FontProvider font, String text, float scale) {
        super(font, text, 0.5f);
        this.menu = menu;
    }

    @Override
    protected final void onUpdate(float deltaTime) {
        super.onUpdate(deltaTime);
        if (lastValue != value) {
            lastValue = value;
            menu.layoutHeader();
        }
    }
}
