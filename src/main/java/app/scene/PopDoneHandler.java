/*
 * Fires when a pop-in sprite's sequence finishes. It posts the step that lets the marble's banner
 * react and, for the final sprite, posts the layer's onComplete after it.
 */
package app.scene;

import action.ActionCallback;

import com.valberia.marbleblast2.GameApp;

import event.EventSource;

import app.game.Marble;

final class PopDoneHandler implements ActionCallback
{
	final PopInLayer owner;

    PopDoneHandler(PopInLayer layer, boolean last, Marble marble, int index)
    {
        this.last = last;
        target = marble;
        this.index = index;
        owner = layer;
    }
    
    @Override
    public final void onEvent(EventSource eventsource, Object obj)
    {
        // Both tasks go to the update thread rather than running inside the action callback.
        GameApp.instance.runOnUpdateThread(new PopDoneTask(this, target, index));
        // Only the sprite built with last set finishes the run. onComplete is read now, so it must
        // be set by this time.
        if(last && owner.onComplete != null)
            GameApp.instance.runOnUpdateThread(owner.onComplete);
    }
    
    private final boolean last;
    private final Marble target;
    private final int index;
}
