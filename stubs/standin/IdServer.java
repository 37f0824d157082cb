/*
 * Stand-in for the song identification server, which can't be had here: a small HTTP server on
 * localhost (the JDK's com.sun.net.httpserver) over a catalog folder. Each entry of the catalog is a
 * folder holding sample.wav (the audio the song is known by), cover.png and song.txt, whose
 * "key:value" lines give title, artist (one or more), ringtone, wallpaper, and cover:inline or
 * cover:url. POST /id matches the uploaded sample against the entries' samples by their bytes and
 * answers "id:<n>", or 404 when none is the same. GET /song/<n> answers song.txt with its cover line
 * made into the cover's Base64 or its URL, and links that start with / made absolute; GET /cover/<n>
 * sends cover.png.
 *
 * java -cp target/motoid-stubs.jar standin.IdServer <port> <catalog folder>
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class IdServer implements HttpHandler {

    private final File[] entries;

    /** This server's address, e.g. http://localhost:8765. */
    private final String base;

    private IdServer(File catalog, String base) {
        this.entries = catalog.listFiles();
        Arrays.sort(this.entries);
        this.base = base;
    }

    /**
     * Starts a server on localhost at port (0 takes a free one).
     */
    public static HttpServer start(int port, File catalog) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new IdServer(catalog, "http://localhost:" + server.getAddress().getPort()));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Identification server on http://localhost:" + server.getAddress().getPort());
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals("/id") && exchange.getRequestMethod().equals("POST")) {
            byte[] sample = readAll(exchange.getRequestBody());
            for (int i = 0; i < entries.length && body == null; i++) {
                if (Arrays.equals(sample, Files.readAllBytes(new File(entries[i], "sample.wav").toPath()))) {
                    body = ("id:" + (i + 1) + "\n").getBytes("UTF-8");
                }
            }
        } else if (path.startsWith("/song/") && entry(path) != null) {
            body = song(path.substring(6), entry(path)).getBytes("UTF-8");
        } else if (path.startsWith("/cover/") && entry(path) != null) {
            body = Files.readAllBytes(new File(entry(path), "cover.png").toPath());
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    /**
     * The entry that the path's last part numbers from 1, or null.
     */
    private File entry(String path) {
        try {
            int n = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
            return n >= 1 && n <= entries.length ? entries[n - 1] : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String song(String id, File entry) throws IOException {
        StringBuilder answer = new StringBuilder();
        for (String line : Files.readAllLines(new File(entry, "song.txt").toPath())) {
            if (line.equals("cover:inline")) {
                line = "cover:" + Base64.getEncoder().encodeToString(Files.readAllBytes(new File(entry, "cover.png").toPath()));
            } else if (line.equals("cover:url")) {
                line = "coverurl:" + base + "/cover/" + id;
            } else if (line.indexOf(":/") == line.indexOf(':')) {
                line = line.replaceFirst(":/", ":" + base + "/");
            }
            answer.append(line).append('\n');
        }
        return answer.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
