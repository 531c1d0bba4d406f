/*
 * Fires when an impact sprite's 0.35 timer ends and posts SpriteRemoveTask to the update thread,
 * so the detach happens outside the action callback.
 */
package app.scene;

import action.ActionCallback;

import com.valberia.marbleblast2.GameApp;

import event.EventSource;

import sprite.AnimatedSprite;

final class SpriteDoneHandler implements ActionCallback
{
	final CardScatterLayer owner;
	
    SpriteDoneHandler(CardScatterLayer layer, AnimatedSprite animatedSprite, boolean last)
    {
    	owner = layer;
        sprite = animatedSprite;
        this.last = last;
    }

    @Override
    public final void onEvent(EventSource eventsource, Object obj)
    {
        GameApp.instance.runOnUpdateThread(new SpriteRemoveTask(this, sprite, last));
    }

    private final AnimatedSprite sprite;
    private final boolean last;
}
