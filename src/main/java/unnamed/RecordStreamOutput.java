package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Output stream that writes data as RMS record entries.
 *
 * <p>This class implements {@link OutputStream} to buffer data and write it
 * to an RMS record store in chunks. Can be paired with
 * {@link RecordReader}.</p>
 *
 */
public final class RecordStreamOutput extends OutputStream {

    private Object lock;
    private RecordStore store;
    private ByteArrayOutputStream buffer;
    private int flushSize;
    public boolean storeFull;

    /**
     * Creates a new stream writer for the specified store.
     *
     * <p>The record store is deleted and recreated to ensure a clean start.
     * Data written to this stream is buffered internally and written as records
     * when the buffer is full or when flush() is called.</p>
     *
     * @param storeName the name of the RMS store
     * @param flushSize the number of bytes to buffer before writing a record
     * @throws RecordStoreException if the store cannot be accessed
     */
    public RecordStreamOutput(String storeName, int flushSize)
            throws RecordStoreException {
        // Any store with the same name is deleted first, so the stream never starts with old
        // records; listRecordStores returns null when no stores exist.
        String[] stores = RecordStore.listRecordStores();
        if (stores != null) {
            for (int i = 0; i < stores.length; i++) {
                if (stores[i].equals(storeName)) {
                    RecordStore.deleteRecordStore(storeName);
                }
            }
        }

        // Until a reader is attached the lock is private; attachListener replaces it with the
        // reader so store writes and the reader synchronize on one monitor.
        lock = new Object();
        store = RecordStore.openRecordStore(storeName, true);
        buffer = new ByteArrayOutputStream();
        this.flushSize = flushSize;
        storeFull = false;
    }

    /**
     * Attaches a record reader to listen for new records.
     *
     * <p>Registers the provided listener to receive callbacks when records are
     * added to this store. The listener is also used for synchronization.</p>
     *
     * @param listener the record reader to attach
     * @throws IOException if the store is closed
     */
    public final void attachListener(RecordReader listener) throws IOException {
        try {
            lock = listener;
            // The reader is told the current record count before it is registered, covering
            // records added before attachment.
            listener.recordAdded(store, store.getNumRecords());
            store.addRecordListener(listener);
            storeFull = false;
        } catch (RecordStoreNotOpenException e) {
            throw new IOException("Can't connect to closed stream");
        }
    }

    public final void write(int b) throws IOException {
        buffer.write(b);
        // Flushing at flushSize keeps every data record at most flushSize bytes.
        if (buffer.size() >= flushSize) {
            flush();
        }
    }

    public final void write(byte[] data, int offset, int length)
            throws IOException {
        // Fills the buffer to exactly flushSize, flushes and recurses on the rest; with flushSize
        // 8192, 8000 buffered and 500 written, 192 go into this record and 308 into the next.
        int remaining = flushSize - buffer.size();
        if (remaining > length) {
            buffer.write(data, offset, length);
        } else {
            buffer.write(data, offset, remaining);
            flush();
            write(data, offset + remaining, length - remaining);
        }
    }

    public final void write(byte[] data) throws IOException {
        write(data, 0, data.length);
    }

    public final void close() throws IOException {
        Throwable error = null;
        // buffer is null after the first close, so a second close does nothing.
        if (buffer != null) {
            try {
                flush();
            } catch (Throwable e) {
                error = e;
            }

            try {
                buffer.close();
            } catch (Throwable e) {
                error = null;
            }

            buffer = null;
            synchronized (lock) {
                try {
                    // The zero-length record is always the last one written, after every data
                    // record.
                    store.addRecord(new byte[0], 0, 0);
                } catch (Throwable e) {
                    error = e;
                }

                try {
                    store.closeRecordStore();
                } catch (Throwable e) {
                    error = e;
                }
                store = null;
            }
        }

        // Only the last recorded failure is reported, flattened into the message text.
        if (error != null)
            throw new IOException("Nested: " + error.getClass().getName() + ": " + error.getMessage());
    }

    public final void flush() throws IOException {
        try {
            if (buffer.size() <= 0) {
                return;
            }

            // The buffer is reset before the store write, so bytes from a failed write are not
            // retried.
            byte[] data = buffer.toByteArray();
            buffer.reset();
            synchronized (lock) {
                store.addRecord(data, 0, data.length);
            }
        } catch (RecordStoreFullException e) {
            // storeFull stays set until attachListener clears it.
            storeFull = true;
            throw new IOException("Nested: " + e.getClass().getName() + ": " + e.getMessage());
        } catch (RecordStoreException e) {
            throw new IOException("Nested: " + e.getClass().getName() + ": " + e.getMessage());
        }
    }
}
