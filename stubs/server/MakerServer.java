/* Stand-in for the maker's online server (the score board's ranks and the promo poster): a small
 * TCP server on this machine that speaks protocol.LevelMenu frames. It keeps the scores it is sent
 * per board and player, answers ranks computed from them, and serves the poster it was handed
 * (setPoster). The game finds it through the system properties maker.server.host and
 * maker.server.port (see scoreboard.ScoreBoardClient); publish() sets them. */
package server;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import decoding.DecodeException;
import protocol.LevelMenu;

public final class MakerServer implements Closeable {
    public static final int QUERY_RANKS = 101;
    public static final int SUBMIT = 102;
    public static final int RANKS = 103;
    public static final int FAILED = 104;
    public static final int POSTER_QUERY = 201;
    public static final int POSTER_REPLY = 202;
    /** The board that keeps each player's latest coin balance; every other board keeps the best. */
    public static final int COIN_BOARD = 9999;

    private final ServerSocket listener;
    /** board id -> player id -> score. Guarded by itself. */
    private final Map<Integer, Map<String, Integer>> boards = new HashMap<>();
    private final List<Socket> connections = new ArrayList<>();
    private volatile LevelMenu posterReply = new LevelMenu(POSTER_REPLY, new int[] { -1 }, null, null);

    private MakerServer(ServerSocket listener) {
        this.listener = listener;
        Thread accept = new Thread(this::acceptLoop, "MakerServer accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Listens on host:port (port 0: a free one) and serves each connection on its own thread. */
    public static MakerServer start(String host, int port) throws IOException {
        return new MakerServer(new ServerSocket(port, 50, InetAddress.getByName(host)));
    }

    public String getHost() {
        return listener.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return listener.getLocalPort();
    }

    /** Points the game's clients at this server (system properties maker.server.host/port). */
    public MakerServer publish() {
        System.setProperty("maker.server.host", getHost());
        System.setProperty("maker.server.port", Integer.toString(getPort()));
        return this;
    }

    /** The poster served from now on to every poster query. */
    public void setPoster(int appId, String packageName, String fileName, String url, byte[] image) {
        posterReply = new LevelMenu(POSTER_REPLY, new int[] { appId },
                new String[] { packageName, fileName, url }, image);
    }

    /** Puts a score on a board as a submit from that player would. */
    public void putScore(int board, String player, int score) {
        synchronized (boards) {
            store(board, player, score);
        }
    }

    /** The score the board holds for the player, or null. */
    public Integer scoreOf(int board, String player) {
        synchronized (boards) {
            Map<String, Integer> scores = boards.get(board);
            return scores != null ? scores.get(player) : null;
        }
    }

    /** Stops the server; the game's clients are no longer pointed at it. */
    @Override
    public void close() throws IOException {
        System.clearProperty("maker.server.host");
        System.clearProperty("maker.server.port");
        listener.close();
        synchronized (connections) {
            for (Socket s : connections) {
                s.close();
            }
            connections.clear();
        }
    }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                final Socket s = listener.accept();
                synchronized (connections) {
                    connections.add(s);
                }
                Thread t = new Thread(() -> serve(s), "MakerServer connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // Closed, or one failed accept: the loop condition decides.
            }
        }
    }

    /** Reads frames until the peer closes; each request is answered on the same connection. */
    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            while (true) {
                int length = in.readInt();
                if (length < 0 || length > LevelMenu.MAX_LENGTH) {
                    return;
                }
                byte[] body = new byte[length];
                in.readFully(body);
                LevelMenu reply = answer(LevelMenu.decode(body));
                if (reply != null) {
                    out.write(reply.encode());
                    out.flush();
                }
            }
        } catch (IOException | DecodeException e) {
            // The peer closed or sent a broken frame: the connection ends.
        } finally {
            synchronized (connections) {
                connections.remove(s);
            }
        }
    }

    /** The reply to one request; null for a command it does not know. */
    LevelMenu answer(LevelMenu request) {
        int[] ints = request.getInts();
        String[] strings = request.getStrings();
        switch (request.getCommand()) {
        case POSTER_QUERY:
            return posterReply;
        case QUERY_RANKS:
        case SUBMIT:
            if (ints.length == 0) {
                return null;
            }
            boolean submit = request.getCommand() == SUBMIT;
            int step = submit ? 2 : 1;
            if (strings.length == 0 || strings[0].isEmpty() || (ints.length - 1) % step != 0) {
                return new LevelMenu(FAILED, new int[] { ints[0] }, null, null);
            }
            String player = strings[0];
            int count = (ints.length - 1) / step;
            int[] answer = new int[1 + 3 * count];
            answer[0] = ints[0];
            synchronized (boards) {
                for (int i = 0; i < count; i++) {
                    int board = ints[1 + step * i];
                    if (submit) {
                        store(board, player, ints[2 + step * i]);
                    }
                    Integer held = scoreOf(board, player);
                    answer[1 + 3 * i] = board;
                    answer[2 + 3 * i] = held != null ? held : 0;
                    answer[3 + 3 * i] = held != null ? rank(board, held) : -1;
                }
            }
            return new LevelMenu(RANKS, answer, null, null);
        default:
            return null;
        }
    }

    /** Level boards keep the player's best score, the coin board the latest balance. */
    private void store(int board, String player, int score) {
        Map<String, Integer> scores = boards.computeIfAbsent(board, b -> new HashMap<>());
        Integer held = scores.get(player);
        if (board == COIN_BOARD || held == null || score > held) {
            scores.put(player, score);
        }
    }

    /** 1 + the number of players on the board with a higher score. */
    private int rank(int board, int score) {
        int rank = 1;
        for (int other : boards.get(board).values()) {
            if (other > score) {
                rank++;
            }
        }
        return rank;
    }
}
