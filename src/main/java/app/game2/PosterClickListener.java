/*
 * A sprite button showing a restored poster; a press plays sound 2 and posts a PosterWebsiteTask
 * to the update thread, which shows the menu and then opens or reports the poster's URL.
 */
package app.game2;

import android.view.MotionEvent;

import com.valberia.marbleblast2.GameApp;
import input.TouchEvent;
import promo.PosterInfo;
import texture.SpriteFrame;
import shop.SoundEffects;
import res.ClickSound;
import ui.SpriteButton;

final class PosterClickListener extends SpriteButton {
    final SplashScreen owner;
	private final PosterInfo info;

    PosterClickListener(SplashScreen splashscreen, float x, float y,
                       SpriteFrame spriteframe, ClickSound clicksound, PosterInfo posterinfo) {
        super(0.0F, 0.0F, spriteframe, clicksound);
        owner = splashscreen;

        info = posterinfo;
    }

    @Override
    public final boolean onTouch(TouchEvent touchevent, float x, float y) {
        if (touchevent.getAction() == MotionEvent.ACTION_DOWN) {
            SoundEffects.instance.playSound(2);
            GameApp.instance.runOnUpdateThread(new PosterWebsiteTask(this, info));
        }
        // Returns true for every action, so the touch counts as handled even when it is not a
        // press.
        return true;
    }
}
