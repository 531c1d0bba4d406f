/*
 * Fires when BannerLayer's delayed callback elapses and posts the layer's onComplete to the update
 * thread.
 */
package app.scene;

import action.ActionCallback;

import com.valberia.marbleblast2.GameApp;

import event.EventSource;

final class BannerClickHandler
    implements ActionCallback
{

    BannerClickHandler(BannerLayer layer)
    {
        super();
        owner = layer;
    }

    @Override
    public final void onEvent(EventSource eventsource, Object obj)
    {
        // The layer's onComplete is read at fire time, so a callback set after the layer was built
        // is still used.
        if(owner.onComplete != null)
            GameApp.instance.runOnUpdateThread(owner.onComplete);
    }

    final BannerLayer owner;
}
