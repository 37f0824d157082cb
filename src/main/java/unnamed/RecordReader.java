/*
 * Turns the records that a RecordStreamOutput writes into a byte stream. recordAdded, called as
 * the store's listener or once by the store-name constructor, copies each new record into a queue.
 * read takes bytes from that queue and waits on this object while it is empty. Both are
 * synchronized, so the notifyAll in recordAdded wakes a waiting reader.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Vector;

import javax.microedition.rms.RecordListener;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Input stream over the records that a {@link RecordStreamOutput} writes.
 *
 * <p>Records are copied as they are added, so the stream outlives the store being closed; the
 * zero-length record ends the stream, and read blocks until it or more data arrives.</p>
 */
public final class RecordReader extends InputStream implements RecordListener {

    /** Records copied and not yet read; offset is the next byte of the first. */
    private final Vector chunks = new Vector();
    private int offset = 0;

    /** The id of the next record to copy. */
    private int next = 1;

    /**
     * ended is set by the empty record or by a failure; error keeps that failure for read to
     * throw.
     */
    private boolean ended = false;
    private IOException error = null;

    /**
     * Reads a store that a RecordStreamOutput wrote and closed.
     */
    public RecordReader(String storeName) throws RecordStoreException {
        RecordStore store = RecordStore.openRecordStore(storeName, false);
        try {
            // Copies every record in one call, taking ids 1 up to the record count as the stream;
            // record ids in a record store start at 1.
            recordAdded(store, store.getNumRecords());
        } finally {
            store.closeRecordStore();
        }
    }

    /**
     * Reads what output writes, as it writes it.
     */
    public RecordReader(RecordStreamOutput output) throws IOException {
        output.attachListener(this);
    }

    /**
     * Copies the records up to recordId.
     */
    public final synchronized void recordAdded(RecordStore store, int recordId) {
        try {
            // Copies from next up to recordId in order, so a listener call for a later id also
            // takes any earlier record not yet copied; after the empty record nothing more is
            // copied.
            for (; next <= recordId && !ended; next++) {
                byte[] data = store.getRecord(next);
                if (data == null || data.length == 0) {
                    ended = true;
                } else {
                    chunks.addElement(data);
                }
            }
        } catch (RecordStoreException e) {
            // The failure is kept and thrown by read only once the bytes already copied have been
            // read.
            error = new IOException(e.toString());
            ended = true;
        }
        notifyAll();
    }

    public final void recordChanged(RecordStore store, int recordId) {
    }

    public final void recordDeleted(RecordStore store, int recordId) {
    }

    public final synchronized int read() throws IOException {
        // Data already copied is returned before an error or the end is reported.
        while (chunks.isEmpty()) {
            if (error != null) {
                throw error;
            }
            if (ended) {
                return -1;
            }
            try {
                wait();
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        }
        byte[] chunk = (byte[]) chunks.firstElement();
        // Example: a three-byte chunk gives its bytes at offsets 0, 1 and 2; at 3 it is dropped
        // and offset goes back to 0. The & 0xff keeps values in 0 to 255, so -1 only ever means
        // the end.
        int b = chunk[offset++] & 0xff;
        if (offset == chunk.length) {
            chunks.removeElementAt(0);
            offset = 0;
        }
        return b;
    }
}
