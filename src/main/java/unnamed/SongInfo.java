/*
 * Holds a song's title, duration, artists, sections, options, links and cover sources. joinArtists
 * and getLinks read back the collected lists. fetchBytes returns cover bytes, preferring inline
 * Base64 data in cover and falling back to an HTTP fetch of coverUrl, closing the stream and
 * connection afterwards.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/* SongInfo - the key information about a record  */
public final class SongInfo {

    public String title;
    public long duration;
    private Vector artists = new Vector(1);
    private Vector links;
    private Vector sections = new Vector(0);
    private Vector options = new Vector(0);
    public String cover;
    public String coverUrl;

    public SongInfo() {
        this.links = new Vector(0);
    }

    public final void addArtist(Tag artist) {
        this.artists.addElement(artist);
    }

    /**
     * Each Tag's toString is appended with " / " between them, so no artists gives an empty
     * string.
     */
    public final String joinArtists() {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < artists.size(); i++) {
            if (i > 0) {
                buffer.append(" / ");
            }
            buffer.append(this.artists.elementAt(i));
        }

        return buffer.toString();
    }

    public final void addSection(Section section) {
        sections.addElement(section);
    }

    public final void addOption(Option option) {
        options.addElement(option);
    }

    public final void addLink(LabelInfo urlInfo) {
        links.addElement(urlInfo);
    }

    /**
     * Returns a new array on each call, so links added later do not appear in it.
     */
    public final LabelInfo[] getLinks() {
        LabelInfo[] result = new LabelInfo[links.size()];

        links.copyInto(result);

        return result;
    }

    public final byte[] fetchBytes() {
        // decode the inline data first
        if (cover != null) {
            try {
                // cover holds inline Base64 data, read with the platform default encoding. If
                // decoding fails, cover is cleared so later calls go straight to the URL.
                return Base64Decoder.decode(cover.getBytes());
            }
            catch (Throwable err) {
                cover = null;
            }
        }

        // if it's not there try the URL
        if (coverUrl != null) {
            HttpConnection connection = null;
            InputStream inputStream = null;

            try {
                connection = (HttpConnection) Connector.open(coverUrl);

                // Any status other than 200 returns null, and the finally block still closes the
                // connection.
                if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                    return null;
                }

                inputStream = connection.openInputStream();

                ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                byte[] bytes = new byte[256];
                int bytesRead = 0;

                // The first pass writes zero bytes because bytesRead starts at 0. After that, each
                // chunk of up to 256 bytes is written on the next pass, and a read of -1 ends the
                // loop before any write.
                do {
                    buffer.write(bytes, 0, bytesRead);
                    bytesRead = inputStream.read(bytes);
                } while (bytesRead != -1);

                return buffer.toByteArray();
            }
            catch (IOException err) {
            }
            finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    }
                    catch (IOException err) {
                    }
                }
                if (connection != null) {
                    try {
                        connection.close();
                    }
                    catch (IOException err) {
                    }
                }
            }
        }

        // Reached when both sources are null, when decoding fails and coverUrl is null, or when
        // the fetch throws an IOException.
        return null;
    }
}
