/*
 * Stores identified songs in the "songs" record store, opening and closing it around each call so
 * no store stays open between calls. Every method that touches the store is synchronized on the
 * single instance, so reads, saves and deletes from screens and the controller run one at a time;
 * the start-up's wait and update use the same monitor. Failures are logged and turned into
 * defaults (0, an empty array, false) instead of being thrown. The sort order comes from compare,
 * which the enumeration in getTracks uses.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/* AppContext - the list of songs identified, kept in a record store newest first. It is also the
   monitor that the start-up waits on and BrowseScreen locks. */
public final class AppContext implements RecordComparator {

    private static final String STORE = "songs";

    private static AppContext instance;

    private static final MessageLog log = MessageLog.getLogger("AppContext");

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    /**
     * Called by each start-up part when it is done: wakes the start-up waiting on this monitor.
     */
    public final synchronized void update() {
        notifyAll();
    }

    public final synchronized int trackCount() {
        try {
            // true creates the store if it is missing, so a first run counts 0 instead of failing.
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                // The finally closes the store after the count is taken, whether the call returns
                // or throws.
                return store.getNumRecords();
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            log.logRecord("Can't count songs: " + e);
            return 0;
        }
    }

    /**
     * Returns up to count tracks from the offset-th newest on.
     */
    public final synchronized Track[] getTracks(int offset, int count) {
        Vector tracks = new Vector();
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                // No filter, sorted by compare, and not kept updated, since the store is closed
                // right after the walk.
                RecordEnumeration records = store.enumerateRecords(null, this, false);
                // Walks records up to offset + count and keeps only those from offset on. Example:
                // offset 10 and count 5 read records 0 to 14 in order and return 10 to 14; with
                // only 12 records, 2 come back.
                for (int i = 0; records.hasNextElement() && i < offset + count; i++) {
                    int id = records.nextRecordId();
                    if (i >= offset) {
                        tracks.addElement(new Track(id, store.getRecord(id)));
                    }
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            log.logRecord("Can't read songs: " + e);
        }
        Track[] result = new Track[tracks.size()];
        tracks.copyInto(result);
        return result;
    }

    /**
     * Saves track; returns false when it can't be stored.
     */
    public final synchronized boolean add(Track track) {
        try {
            byte[] data = track.toBytes();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                // The record id goes into the track so that delete can find the record later.
                track.id = store.addRecord(data, 0, data.length);
                return true;
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            log.logRecord("Can't save song: " + e);
            return false;
        }
    }

    public final synchronized void delete(Track track) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                store.deleteRecord(track.id);
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            log.logRecord("Can't delete song: " + e);
        }
    }

    /**
     * Newest first: records begin with their time, big-endian.
     */
    public final int compare(byte[] first, byte[] second) {
        // Compares byte by byte as unsigned values, which for non-negative big-endian numbers
        // gives their numeric order; a larger first time sorts earlier, so the newest song comes
        // first.
        for (int i = 0; i < 8; i++) {
            int difference = (first[i] & 0xff) - (second[i] & 0xff);
            if (difference != 0) {
                return difference > 0 ? PRECEDES : FOLLOWS;
            }
        }
        return EQUIVALENT;
    }
}
