/*
 * Runs on the update thread after a pop-in sprite's sequence. It lets the marble's banner handle
 * the pop-in only if the marble is still in play.
 */
package app.scene;

import app.game.Marble;
import app.game.TopBanner;

final class PopDoneTask
    implements Runnable
{

	PopDoneTask(PopDoneHandler handler, Marble marble, int index)
    {
		this.handler = handler;
        target = marble;
        this.index = index;
    }

    @Override
    public final void run()
    {

        TopBanner topbanner = target.getOwner();
        // The banner must exist, still hold marbles and be active, and the marble must be idle.
        // Otherwise nothing happens.
        if(topbanner != null && !topbanner.getMarbles().isEmpty() && topbanner.isActive() && target.isIdle())
            topbanner.handlePopIn(target, index + 1);
    }

    
    private final Marble target;
    private final int index;
	@SuppressWarnings("unused")
	private final PopDoneHandler handler;
}
