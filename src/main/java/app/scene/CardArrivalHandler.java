package app.scene;

import action.ActionCallback;

import com.valberia.marbleblast2.GameApp;

import event.EventSource;

import app.game.Marble;

final class CardArrivalHandler implements ActionCallback
{
	final CardScatterLayer owner;
	
    CardArrivalHandler(CardScatterLayer layer, Marble marble, int index, boolean last)
    {
    	owner = layer;
        this.marble = marble;
        this.index = index;
        this.last = last;
    }

    @Override
    public final void onEvent(EventSource eventsource, Object obj)
    {
        // The arrival is handled as a task posted to GameApp.instance rather than inside the
        // action callback.
        GameApp.instance.runOnUpdateThread(new CardArrivalTask(this, marble, index, last));
    }

    private final Marble marble;
    private final int index;
    private final boolean last;
}
