/*
 * Stand-in for the phone's microphone, which MicroEmulator doesn't have: it replaces MMAPI's Manager
 * (it comes before MicroEmulator on the class path and never goes into the MIDlet JAR). A
 * "capture://audio" player's RecordControl writes the bytes of the audio file named by the system
 * property capture.file into the record stream; with no such file, capture fails with a
 * MediaException. Only the members that the app calls.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.media.control.RecordControl;

public final class Manager {

    /** The formats this microphone records. */
    public static String[] getSupportedContentTypes(String protocol) {
        // A null protocol gives an empty array here, while MMAPI's Manager gives every supported
        // content type for null.
        return "capture".equals(protocol) ? new String[] { "audio/x-wav" } : new String[0];
    }

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator == null || !locator.startsWith("capture://audio")) {
            throw new MediaException("Only audio capture is here: " + locator);
        }
        String file = System.getProperty("capture.file");
        if (file == null) {
            throw new MediaException("No microphone: capture.file is not set");
        }
        ByteArrayOutputStream audio = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                audio.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return new Capture(audio.toByteArray());
    }

    /** A capture player: the file's bytes are what the microphone hears. */
    private static final class Capture implements Player, RecordControl {

        private final byte[] audio;
        private OutputStream stream;
        private int state = UNREALIZED;

        Capture(byte[] audio) {
            this.audio = audio;
        }

        public void setRecordStream(OutputStream stream) {
            this.stream = stream;
        }

        /**
         * This sets the player's state to STARTED by itself. In MMAPI, startRecord leaves the
         * player's state alone and records only once the player is started too.
         */
        public void startRecord() {
            state = STARTED;
        }

        public void commit() throws IOException {
            if (state == STARTED) {
                stream.write(audio);
            }
            stream.flush();
        }

        public Control getControl(String type) {
            return type.endsWith("RecordControl") ? this : null;
        }

        public Control[] getControls() {
            return new Control[] { this };
        }

        public void realize() {
            state = Math.max(state, REALIZED);
        }

        public void prefetch() {
            state = Math.max(state, PREFETCHED);
        }

        public void start() {
            state = STARTED;
        }

        public void stop() {
            state = PREFETCHED;
        }

        public void deallocate() {
            state = REALIZED;
        }

        public void close() {
            state = CLOSED;
        }

        public int getState() {
            return state;
        }

        public long setMediaTime(long now) {
            return 0;
        }

        public long getMediaTime() {
            return TIME_UNKNOWN;
        }

        public long getDuration() {
            return TIME_UNKNOWN;
        }

        public String getContentType() {
            return "audio/x-wav";
        }

        public void setLoopCount(int count) {
        }

        /**
         * Listeners are ignored here and never get events, unlike MMAPI, which sends player events
         * to them.
         */
        public void addPlayerListener(PlayerListener listener) {
        }

        public void removePlayerListener(PlayerListener listener) {
        }
    }
}
