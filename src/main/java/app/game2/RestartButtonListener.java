/*
 * A sprite button that, on a press, posts a RestartTask to the update thread, which toggles the
 * level screen's pause scene.
 */
package app.game2;

import android.view.MotionEvent;

import com.valberia.marbleblast2.GameApp;
import input.TouchEvent;
import texture.SpriteFrame;
import ui.SpriteButton;

final class RestartButtonListener extends SpriteButton {
    final LevelScreen owner;

    RestartButtonListener(LevelScreen levelscreen, float x, float y,
                         SpriteFrame spriteframe) {
        super(0.0F, 0.0F, spriteframe);
        owner = levelscreen;
    }

    @Override
    public final boolean onTouch(TouchEvent touchevent, float x, float y) {
        if (touchevent.getAction() == MotionEvent.ACTION_DOWN)
            GameApp.instance.runOnUpdateThread(new RestartTask(this));
        // Every touch is reported as handled, including moves and releases.
        return true;
    }
}
