package scoreboard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.jboss.netty.channel.Channel;

import net.valroza.ClientListener;
import net.valroza.SocketClient;
import protocol.LevelMenu;
import protocol.PacketDecoder;
import scores.ScoreEntry;

/**
 * Client of the online score board on the maker's server, over SocketClient with LevelMenu
 * packets. Every request is answered once through its RankCallback, on a worker thread.
 *
 * Packets (strings = { playerId } on requests):
 * QUERY_RANKS  ints = { requestId, id, id, ... }
 * SUBMIT       ints = { requestId, id, score, id, score, ... }
 * RANKS        ints = { requestId, id, score, rank, ... }  (answer, in the order asked; score =
 *              the score the server holds, rank = 1-based, -1 when it holds no record)
 * FAILED       ints = { requestId }                       (answer)
 */
public final class ScoreBoardClient {
    public static final int CMD_QUERY_RANKS = 101;
    public static final int CMD_SUBMIT = 102;
    public static final int CMD_RANKS = 103;
    public static final int CMD_FAILED = 104;

    /** A request not answered within this time fails. */
    private static final long TIMEOUT_MS = 10000L;
    /** While not connected, sending is retried at this interval until the timeout. */
    private static final long RETRY_MS = 200L;

    /** Host of the maker's server: system property maker.server.host, default this machine. */
    public static String serverHost() {
        return System.getProperty("maker.server.host", "127.0.0.1");
    }

    /** Port of the maker's server: system property maker.server.port, default 24680. */
    public static int serverPort() {
        return Integer.getInteger("maker.server.port", 24680).intValue();
    }

    private final String playerId;
    private final SocketClient socket;
    private final ScheduledExecutorService worker;
    private final Map<Integer, Request> pending = new ConcurrentHashMap<Integer, Request>();
    private final AtomicInteger nextRequestId = new AtomicInteger(1);

    public ScoreBoardClient(String playerId) {
        this.playerId = playerId;
        socket = new SocketClient(serverHost(), serverPort(), true, new PacketDecoder(), new Listener());
        worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ScoreBoardClient");
                t.setDaemon(true);
                return t;
            }
        });
    }

    /** Starts connecting in the background. */
    public void connect() {
        socket.connect();
    }

    /** Fails every open request and closes the connection (in the background). */
    public void disconnect() {
        worker.shutdownNow();
        for (Iterator<Integer> it = pending.keySet().iterator(); it.hasNext();) {
            Request r = pending.remove(it.next());
            if (r != null) {
                r.callback.onFailed();
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                socket.disconnect();
            }
        }, "ScoreBoardClient disconnect").start();
    }

    /**
     * Asks the player's rank and score for each entry's id.
     */
    public void queryRanks(ArrayList ids, RankCallback callback) {
        int requestId = nextRequestId.getAndIncrement();
        int[] ints = new int[1 + ids.size()];
        ints[0] = requestId;
        for (int i = 0; i < ids.size(); i++) {
            ints[1 + i] = ((ScoreEntry) ids.get(i)).id;
        }
        send(new Request(requestId, new LevelMenu(CMD_QUERY_RANKS, ints, new String[] { playerId }, null), callback));
    }

    /**
     * Submits each entry's score; the answer gives the score the server keeps and the rank.
     */
    public void submitScores(ArrayList entries, RankCallback callback) {
        int requestId = nextRequestId.getAndIncrement();
        int[] ints = new int[1 + 2 * entries.size()];
        ints[0] = requestId;
        for (int i = 0; i < entries.size(); i++) {
            ScoreEntry entry = (ScoreEntry) entries.get(i);
            ints[1 + 2 * i] = entry.id;
            ints[2 + 2 * i] = entry.score;
        }
        send(new Request(requestId, new LevelMenu(CMD_SUBMIT, ints, new String[] { playerId }, null), callback));
    }

    public void submitScore(ScoreEntry entry, RankCallback callback) {
        ArrayList entries = new ArrayList(1);
        entries.add(entry);
        submitScores(entries, callback);
    }

    private void send(final Request request) {
        pending.put(Integer.valueOf(request.id), request);
        schedule(new Runnable() {
            @Override
            public void run() {
                if (!pending.containsKey(Integer.valueOf(request.id))) {
                    return;
                }
                if (socket.sendMessage(request.packet)) {
                    schedule(new Runnable() {
                        @Override
                        public void run() {
                            fail(request.id);
                        }
                    }, request.deadline - System.currentTimeMillis());
                } else if (System.currentTimeMillis() < request.deadline) {
                    schedule(this, RETRY_MS);
                } else {
                    fail(request.id);
                }
            }
        }, 0L);
    }

    private void schedule(Runnable task, long delayMs) {
        try {
            worker.schedule(task, Math.max(0L, delayMs), TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            // Disconnected: disconnect() has failed the open requests.
        }
    }

    private void fail(int requestId) {
        Request r = pending.remove(Integer.valueOf(requestId));
        if (r != null) {
            r.callback.onFailed();
        }
    }

    private void answer(LevelMenu packet) {
        int[] ints = packet.getInts();
        if (ints.length == 0) {
            return;
        }
        if (packet.getCommand() == CMD_FAILED) {
            fail(ints[0]);
            return;
        }
        Request r = pending.remove(Integer.valueOf(ints[0]));
        if (r == null) {
            return;
        }
        ArrayList entries = new ArrayList((ints.length - 1) / 3);
        for (int i = 1; i + 2 < ints.length; i += 3) {
            ScoreEntry entry = new ScoreEntry(ints[i], ints[i + 1]);
            entry.rank = ints[i + 2];
            entries.add(entry);
        }
        r.callback.onRanksReceived(entries);
    }

    private final class Listener extends ClientListener {
        @Override
        public void onMessage(Channel conn, LevelMenu packet) {
            int command = packet.getCommand();
            if (command == CMD_RANKS || command == CMD_FAILED) {
                answer(packet);
            }
        }
    }

    private static final class Request {
        final int id;
        final LevelMenu packet;
        final RankCallback callback;
        final long deadline;

        Request(int id, LevelMenu packet, RankCallback callback) {
            this.id = id;
            this.packet = packet;
            this.callback = callback;
            this.deadline = System.currentTimeMillis() + TIMEOUT_MS;
        }
    }
}
