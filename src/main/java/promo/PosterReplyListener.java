package promo;

import java.util.concurrent.BlockingQueue;

import net.valroza.ClientListener;
import protocol.LevelMenu;

import org.jboss.netty.channel.Channel;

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
	public void onMessage(final Channel session, final LevelMenu packet)
	{
		this.replies.offer(packet);
	}
}
