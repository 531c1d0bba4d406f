/*
 * Runs on the update thread when a flying card reaches its marble. It lets the marble's banner
 * react if the marble is still in play, then always spawns the impact animation.
 */
package app.scene;

import app.game.Marble;
import app.game.TopBanner;

final class CardArrivalTask
    implements Runnable
{

    CardArrivalTask(CardArrivalHandler handler, Marble marble, int index, boolean last)
    {
        super();
        this.handler = handler;
        this.marble = marble;
        this.index = index;
        this.last = last;
    }

    @Override
    public final void run()
    {
        TopBanner topbanner = marble.getOwner();
        // The banner reacts only if it exists, still holds marbles, is active and finds this
        // marble idle. Otherwise the scatter step is skipped.
        if(topbanner != null && !topbanner.getMarbles().isEmpty() && topbanner.isActive() && marble.isIdle())
            topbanner.handleScatter(marble, index + 1);
        // Runs even when the scatter step was skipped, so the last card's impact still leads to
        // onComplete.
        CardScatterLayer.spawnImpact(handler.owner, marble, last);
    }

    final CardArrivalHandler handler;
    
    private final Marble marble;
    private final int index;
    private final boolean last;
}
