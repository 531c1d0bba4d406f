/*
 * Sound toggle action. It flips sound through SoundEffects, then sets the toggle to state 0 when
 * sound is on and 1 when it is off.
 */
package game.level;

import shop.SoundEffects;

final class SoundToggleTask implements Runnable {
    final OptionsScene parent;

    SoundToggleTask(OptionsScene scene) {
        this.parent = scene;
    }

    @Override
    public void run() {
        SoundEffects.instance.toggleSound();
        parent.soundToggle
                .setState(SoundEffects.instance.soundEnabled ? 0 : 1);
    }
}
