package promo;

import java.util.concurrent.BlockingQueue;

import channel.Session;
import net.valroza.ClientListener;
import protocol.LevelMenu;

/**
 * Hands the packets the poster server sends to the waiting fetch thread.
 */
final class PosterReplyListener extends ClientListener
{
	private final BlockingQueue<LevelMenu> replies;

	PosterReplyListener(final BlockingQueue<LevelMenu> replies)
	{
		this.replies = replies;
	}

	@Override
	public void onMessage(final Session session, final LevelMenu packet)
	{
		this.replies.offer(packet);
	}
}
