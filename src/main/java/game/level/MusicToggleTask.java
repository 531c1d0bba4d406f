/*
 * Music toggle action. It flips music through SoundEffects, then sets the toggle to state 0 when
 * music is on and 1 when it is off.
 */
package game.level;

import shop.SoundEffects;

final class MusicToggleTask implements Runnable {
    final OptionsScene parent;

    MusicToggleTask(OptionsScene scene) {
        this.parent = scene;
    }

    @Override
    public void run() {
        SoundEffects.instance.toggleMusic();
        parent.musicToggle
                .setState(SoundEffects.instance.musicEnabled ? 0 : 1);
    }
}
