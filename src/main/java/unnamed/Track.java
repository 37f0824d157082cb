/*
 * Holds one identified song as the app stores and shows it. A Track is built either from a freshly
 * fetched SongInfo or from a record's bytes. toBytes writes exactly the layout that the byte
 * constructor reads back, so the two must change together. getHeading and formatAt turn the stored
 * millisecond time into day/month/year and hours:minutes text in the default time zone.
 * loadCoverArt turns the cover fields back into an image.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Image;

/* Track - a song identified: what the list shows and a result screen draws, as AppContext keeps it. */
public final class Track {

    /** The record id in AppContext's store, 0 until saved. */
    public int id = 0;

    public String title;
    public String artist;

    /** When the song was identified, in ms. */
    public long time;

    /** The cover as inline Base64 and as a URL, either may be null. */
    public String cover;
    public String coverUrl;

    /** The ringtone and wallpaper links: title holds the text key, url the address. */
    public LabelInfo[] links;

    /**
     * The id stays 0 here. The song's artists are joined into one string, so a Track never holds
     * them separately.
     */
    public Track(SongInfo song, long time) {
        this.title = song.title;
        this.artist = song.joinArtists();
        this.time = time;
        this.cover = song.cover;
        this.coverUrl = song.coverUrl;
        this.links = song.getLinks();
    }

    /**
     * Reads a track that toBytes wrote.
     */
    public Track(int id, byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        // The id is not in the bytes: it comes from the record that held them.
        this.id = id;
        this.time = in.readLong();
        this.title = in.readUTF();
        this.artist = in.readUTF();
        // Each optional string is a presence flag, followed by the text only when the flag is
        // true, matching toBytes.
        this.cover = in.readBoolean() ? in.readUTF() : null;
        this.coverUrl = in.readBoolean() ? in.readUTF() : null;
        this.links = new LabelInfo[in.readInt()];
        for (int i = 0; i < links.length; i++) {
            links[i] = new LabelInfo();
            links[i].title = in.readUTF();
            links[i].url = in.readUTF();
        }
    }

    /**
     * The time comes first, so that records sort by their first eight bytes.
     */
    public final byte[] toBytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Title, artist and each link's title and url must be non-null, since writeUTF rejects
        // null, and links itself must be non-null. writeUTF also throws on a string whose encoding
        // is over 65535 bytes, which a long inline cover can reach.
        out.writeLong(time);
        out.writeUTF(title);
        out.writeUTF(artist);
        out.writeBoolean(cover != null);
        if (cover != null) {
            out.writeUTF(cover);
        }
        out.writeBoolean(coverUrl != null);
        if (coverUrl != null) {
            out.writeUTF(coverUrl);
        }
        out.writeInt(links.length);
        for (int i = 0; i < links.length; i++) {
            out.writeUTF(links[i].title);
            out.writeUTF(links[i].url);
        }
        return bytes.toByteArray();
    }

    /**
     * The date of the ID, e.g. "15/12/2026".
     */
    public final String getHeading() {
        Calendar calendar = calendar();
        // Calendar.MONTH counts from 0, hence the +1, so month index 2 prints as "03".
        return two(calendar.get(Calendar.DAY_OF_MONTH)) + "/" + two(calendar.get(Calendar.MONTH) + 1) + "/"
                + calendar.get(Calendar.YEAR);
    }

    /**
     * The date and time of the ID with at between them, e.g. "15/12/2026 at 22:43".
     */
    public final String formatAt(String at) {
        Calendar calendar = calendar();
        return getHeading() + at + two(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + two(calendar.get(Calendar.MINUTE));
    }

    /**
     * Returns the cover from its inline data, else from its URL, or null when there is none.
     */
    public final Image loadCoverArt() {
        // Only the two cover fields are set on a fresh SongInfo, so that its fetchBytes picks the
        // source. Image.createImage throws if the bytes are not a decodable image.
        SongInfo song = new SongInfo();
        song.cover = cover;
        song.coverUrl = coverUrl;
        byte[] data = song.fetchBytes();
        return data == null ? null : Image.createImage(data, 0, data.length);
    }

    private Calendar calendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        return calendar;
    }

    private static String two(int value) {
        // Pads single digits to two: 7 gives "07", while 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
