/*
 * Talks to the identification server over MIDP HTTP. read uploads a whole audio sample and gets
 * back a numeric song id; fetch then asks for that id's details and builds a SongInfo from them.
 * Both go through request, which treats 404 as no answer, any other code but 200 as an
 * IOException, and hands the body to parse. A bad answer is reported as a PositionedException
 * whose Position is a 1-based line and column. The connection field is shared with cancel, which
 * closes whatever request is under way.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Client of the identification server.
 *
 * <p>POST {url}/id with the sample answers "id:&lt;n&gt;", or 404 when nothing matches. GET
 * {url}/song/&lt;n&gt; answers one "key:value" line each for title, artist (one or more), cover
 * (inline Base64) or coverurl, ringtone and wallpaper.</p>
 */
public final class TrackSource {

    /**
     * Paths such as "/id" are appended unchanged, so a trailing slash here would give a double
     * slash.
     */
    private final String url;

    /** The request under way, closed by cancel. */
    private HttpConnection connection = null;

    public TrackSource(String url) {
        this.url = url;
    }

    /**
     * Sends the sample; the result's id is -1 when it matched no song.
     */
    public final LoadResult read(InputStream sample) throws IOException, PositionedException {
        // The sample is read to its end into memory before the connection opens.
        String[][] answer = request("/id", readAll(sample));
        if (answer == null) {
            return new LoadResult(-1, null);
        }
        for (int i = 0; i < answer.length; i++) {
            // Only the first "id" row counts. Column 4 is where the value starts after "id:", so
            // "id:x1" on the second line fails at Position(2, 4).
            if (answer[i][0].equals("id")) {
                try {
                    return new LoadResult(Long.parseLong(answer[i][1]), null);
                } catch (NumberFormatException e) {
                    throw new PositionedException("Bad id", new Position(i + 1, 4), e);
                }
            }
        }
        // With no id row the position is one line past the end, e.g. Position(3, 1) for a two-row
        // answer.
        throw new PositionedException("No id", new Position(answer.length + 1, 1), null);
    }

    /**
     * Gets the song with the given id.
     */
    public final LoadResult fetch(long id) throws IOException, PositionedException {
        String[][] answer = request("/song/" + id, null);
        // Unlike read, a 404 here is an IOException, not an empty result.
        if (answer == null) {
            throw new IOException("No song " + id);
        }
        SongInfo song = new SongInfo();
        for (int i = 0; i < answer.length; i++) {
            String key = answer[i][0];
            String value = answer[i][1];
            // A repeated title or cover key overwrites the earlier value. Artist and link rows are
            // added in answer order, and unknown keys are ignored.
            if (key.equals("title")) {
                song.title = value;
            } else if (key.equals("artist")) {
                Tag artist = new Tag();
                artist.text = value;
                song.addArtist(artist);
            } else if (key.equals("cover")) {
                song.cover = value;
            } else if (key.equals("coverurl")) {
                song.coverUrl = value;
            } else if (key.equals("ringtone") || key.equals("wallpaper")) {
                LabelInfo link = new LabelInfo();
                link.title = key.equals("ringtone") ? "GET_RINGTONE" : "GET_WALLPAPER";
                link.url = value;
                song.addLink(link);
            }
        }
        // The title is the one required field; its absence is placed one line past the answer's
        // end.
        if (song.title == null) {
            throw new PositionedException("No title", new Position(answer.length + 1, 1), null);
        }
        return new LoadResult(id, song);
    }

    /**
     * Closes the request under way, if any.
     */
    public final void cancel() {
        // Copied to a local, so that the null check and close use one reference even if request
        // clears the field meanwhile. A failure to close is ignored.
        HttpConnection current = connection;
        if (current != null) {
            try {
                current.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * POSTs body, or GETs when it is null; returns the answer's lines as {key, value}, or null for
     * 404.
     */
    private String[][] request(String path, byte[] body) throws IOException, PositionedException {
        HttpConnection http = (HttpConnection) Connector.open(url + path);
        // Stored before any I/O, so cancel can close the connection while the body is sent or the
        // answer is awaited.
        connection = http;
        try {
            // With no body the method stays at HttpConnection's default, GET.
            if (body != null) {
                http.setRequestMethod(HttpConnection.POST);
                OutputStream out = http.openOutputStream();
                out.write(body);
                out.close();
            }
            // Asking for the code sends the request and waits for the answer.
            int code = http.getResponseCode();
            if (code == HttpConnection.HTTP_NOT_FOUND) {
                return null;
            } else if (code != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = http.openInputStream();
            try {
                return parse(new String(readAll(in), "UTF-8"));
            } finally {
                in.close();
            }
        } finally {
            // Runs on every exit, including exceptions and the 404 return.
            connection = null;
            http.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies in 1024-byte chunks until read returns -1; an empty stream gives an empty array.
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /**
     * Splits an answer into its "key:value" lines; a line with no key is malformed.
     */
    private static String[][] parse(String answer) throws PositionedException {
        Vector rows = new Vector();
        // A final newline makes no empty last row, because the loop stops once start passes the
        // end. An empty answer gives no rows. Only '\n' splits lines, so a '\r' stays at the end
        // of a value.
        for (int start = 0; start < answer.length();) {
            int end = answer.indexOf('\n', start);
            if (end < 0) {
                end = answer.length();
            }
            String line = answer.substring(start, end);
            int colon = line.indexOf(':');
            // colon is -1 when there is no colon and 0 when the key is empty, and an empty line
            // counts as malformed. With no colon, the column is one past the line's end: "title"
            // as the first line gives Position(1, 6), while ":x" gives Position(1, 1).
            if (colon < 1) {
                throw new PositionedException("Malformed answer", new Position(rows.size() + 1, colon < 0 ? line.length() + 1 : 1), null);
            }
            // Only the first colon splits, so a value such as a URL may contain more colons.
            rows.addElement(new String[] { line.substring(0, colon), line.substring(colon + 1) });
            start = end + 1;
        }
        String[][] result = new String[rows.size()][];
        rows.copyInto(result);
        return result;
    }
}
