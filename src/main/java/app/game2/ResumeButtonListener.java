/*
 * A sprite button that, on a press, posts a ResumeTask to the update thread, which toggles the
 * same options scene that PauseTask toggles.
 */
package app.game2;

import android.view.MotionEvent;

import com.valberia.marbleblast2.GameApp;
import input.TouchEvent;
import texture.SpriteFrame;
import ui.SpriteButton;

final class ResumeButtonListener extends SpriteButton {
    final LevelScreen owner;

    ResumeButtonListener(LevelScreen levelscreen, float x, float y, SpriteFrame spriteframe) {
        super(0.0F, 0.0F, spriteframe);
        owner = levelscreen;
    }

    @Override
    public final boolean onTouch(TouchEvent touchevent, float x, float y) {
        if (touchevent.getAction() == MotionEvent.ACTION_DOWN)
            GameApp.instance.runOnUpdateThread(new ResumeTask(this));
        // Returns true for all touch actions, so each one is consumed.
        return true;
    }
}
