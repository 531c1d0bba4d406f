package testing;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import promo.ConnectThread;
import protocol.LevelMenu;

/**
 * The maker's server as far as the promo poster goes, on 127.0.0.1: it answers every poster query
 * with one poster of another app (its image a placeholder from assets/texes) and ignores all else.
 * The game is pointed at it through the maker.server.port setting until close().
 */
public final class PosterServer implements AutoCloseable {

    public static final String URL = "https://127.0.0.1/other-game.png";

    private final ServerSocket server;

    /** Waits first for the poster fetches of games started before, which would answer late. */
    public PosterServer() throws IOException, InterruptedException {
        for (Thread fetch : Thread.getAllStackTraces().keySet()) {
            if (fetch.getName().equals("Poster Fetch")) {
                fetch.join();
            }
        }
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        System.setProperty("maker.server.port", String.valueOf(server.getLocalPort()));
        Thread thread = new Thread(this::serve, "PosterServer");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        try {
            while (true) {
                Socket peer = server.accept();
                Thread thread = new Thread(() -> answer(peer), "PosterServer peer");
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException e) {
            // Closed.
        }
    }

    /** Answers the peer's poster queries until it goes away. */
    private static void answer(Socket peer) {
        try (Socket open = peer) {
            DataInputStream in = new DataInputStream(peer.getInputStream());
            while (true) {
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                if (LevelMenu.decode(body).getCommand() == ConnectThread.POSTER_QUERY) {
                    byte[] image = Files.readAllBytes(Paths.get("assets/texes/190.png"));
                    peer.getOutputStream().write(new LevelMenu(ConnectThread.POSTER_REPLY, new int[] { 99 },
                            new String[] { "com.example.othergame", "other-game.png", URL }, image).encode());
                }
            }
        } catch (Exception e) {
            // The peer went away.
        }
    }

    @Override
    public void close() throws IOException {
        System.clearProperty("maker.server.port");
        server.close();
    }
}
