/*
 * Score label that calls the HUD's layout() each time its value changes, so a wider number shifts
 * its panel left.
 */
package app.game;

import text.FontProvider;
import text.TextLabel;

final class StarLabel extends TextLabel {
	final HudPanel hud;
	private int lastValue = 0;

	StarLabel(HudPanel hudPanel, FontProvider font) {
		super(font);
		this.hud = hudPanel;
	}

	@Override
	protected final void onUpdate(float delta) {
		super.onUpdate(delta);
		if (this.lastValue != this.value) {
			this.lastValue = this.value;
			this.hud.layout();
		}
	}
}
