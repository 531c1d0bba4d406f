package promo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.valberia.marbleblast2.GameApp;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.valroza.SocketClient;
import protocol.LevelMenu;
import protocol.PacketDecoder;
import scoreboard.ScoreBoardClient;

/**
 * Fetches this app's poster from the maker's server (the one ScoreBoardClient's setting names),
 * keeps its image in the poster cache and remembers it for the next start. Without an answer the poster cached last time is used. The
 * poster's texture is then made on the update thread, where it becomes PosterStore's poster and
 * onDone runs (also when there is no poster).
 *
 * Exchange: the game sends POSTER_QUERY with ints {appId, channel} and strings {packageName}; the
 * server answers POSTER_REPLY with ints {appId} (-1: no poster), strings {packageName, fileName,
 * url} and the image file's bytes as data.
 */
public final class ConnectThread extends Thread
{
	public static final int POSTER_QUERY = 201;
	public static final int POSTER_REPLY = 202;

	private static final long CONNECT_TIMEOUT_MS = 5000L;
	private static final long REPLY_TIMEOUT_MS = 10000L;

	private final FeatureFlags flags;
	private final Runnable onDone;
	/** The game that started the fetch: the answer goes to it, never to a later one. */
	private final GameApp app = GameApp.instance;

	public ConnectThread(final FeatureFlags flags, final Runnable onDone)
	{
		super("Poster Fetch");
		this.flags = flags;
		this.onDone = onDone;
		this.setDaemon(true);
	}

	@Override
	public void run()
	{
		PosterInfo poster = null;
		try
		{
			poster = this.fetch();
		}
		catch (RuntimeException e)
		{
			Log.w("ConnectThread", "Poster fetch failed", e);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}

		try
		{
			if (poster == null)
			{
				poster = cachedPoster();
			}
			else
			{
				poster.bitmap = decode(PosterStore.readBytes(poster.fileName));
			}
		}
		catch (RuntimeException e)
		{
			Log.w("ConnectThread", "Poster image unreadable", e);
			poster = null;
		}

		if (this.app != null)
		{
			this.app.runOnUpdateThread(new PosterReadyTask(poster != null ? poster : PosterStore.instance.createInfo(), this.onDone));
		}
	}

	/**
	 * Asks the server for the poster and caches what it sends; null when the server cannot be
	 * reached or has no poster.
	 */
	private PosterInfo fetch() throws InterruptedException
	{
		final BlockingQueue<LevelMenu> replies = new LinkedBlockingQueue<LevelMenu>();
		final SocketClient client = new SocketClient(ScoreBoardClient.serverHost(), ScoreBoardClient.serverPort(), false, new PacketDecoder(), new PosterReplyListener(replies));

		LevelMenu reply = null;
		client.connect();
		try
		{
			final long deadline = System.currentTimeMillis() + CONNECT_TIMEOUT_MS;
			while (client.isConnected() == false && System.currentTimeMillis() < deadline)
			{
				Thread.sleep(50L);
			}

			final LevelMenu query = new LevelMenu(POSTER_QUERY, new int[] { this.flags.appId, this.flags.channel }, new String[] { this.flags.packageName }, null);
			if (client.isConnected() && client.sendMessage(query))
			{
				final long replyDeadline = System.currentTimeMillis() + REPLY_TIMEOUT_MS;
				long left;
				while (reply == null && (left = replyDeadline - System.currentTimeMillis()) > 0)
				{
					final LevelMenu packet = replies.poll(left, TimeUnit.MILLISECONDS);
					if (packet != null && packet.getCommand() == POSTER_REPLY)
					{
						reply = packet;
					}
				}
			}
		}
		finally
		{
			client.disconnect();
		}

		return reply != null ? store(reply) : null;
	}

	/** Puts the poster of reply into the cache; null when the reply holds no usable poster. */
	private static PosterInfo store(final LevelMenu reply)
	{
		final int[] ints = reply.getInts();
		final String[] strings = reply.getStrings();
		final byte[] image = reply.getData();
		if (ints.length < 1 || ints[0] == -1 || strings.length < 3 || strings[1].length() == 0 || image.length == 0)
		{
			return null;
		}

		final PosterInfo poster = PosterStore.instance.createInfo();
		poster.appId = ints[0];
		poster.packageName = strings[0].length() > 0 ? strings[0] : null;
		poster.fileName = strings[1];
		poster.url = strings[2].length() > 0 ? strings[2] : null;

		if (PosterStore.writeBytes(poster.fileName, image) == false)
		{
			return null;
		}

		// The file of the poster before is no longer needed.
		final PosterInfo previous = PosterStore.loadPreferences();
		if (previous.fileName != null && previous.fileName.equals(poster.fileName) == false)
		{
			PosterStore.delete(previous.fileName);
		}
		PosterStore.savePreferences(poster);
		return poster;
	}

	/** The poster remembered from an earlier start, with its image; null when there is none. */
	private static PosterInfo cachedPoster()
	{
		final PosterInfo poster = PosterStore.loadPreferences();
		if (poster.fileName == null || PosterStore.exists(poster.fileName) == false)
		{
			return null;
		}

		poster.bitmap = decode(PosterStore.readBytes(poster.fileName));
		if (poster.bitmap == null)
		{
			PosterStore.delete(poster.fileName);
			return null;
		}
		return poster;
	}

	/** The image; null when the bytes are no image. */
	private static Bitmap decode(final byte[] bytes)
	{
		if (bytes == null)
		{
			return null;
		}

		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
