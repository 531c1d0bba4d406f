/*
 * Action callback that, when its event fires, adds its sprite sequence to the owner's
 * finishedSprites and then runs the completion Runnable if one was given.
 */
package app.game2;

import action.ActionCallback;
import event.EventSource;
import sprite.ActionSequence;

final class ListenerRegistrar implements ActionCallback
{
	final LevelSelectScene owner;
	private final ActionSequence sequence;
	private final Runnable onComplete;

	ListenerRegistrar(final LevelSelectScene owner, final ActionSequence seq, final Runnable callback)
	{
		this.owner = owner;
		this.sequence = seq;
		this.onComplete = callback;
	}

	@Override
	public final void onEvent(final EventSource source, final Object context)
	{
		// The sequence is added before onComplete runs, so the completion code already finds it in
		// finishedSprites.
		this.owner.finishedSprites.add(this.sequence);

		if (this.onComplete != null)
		{
			this.onComplete.run();
		}
	}
}
