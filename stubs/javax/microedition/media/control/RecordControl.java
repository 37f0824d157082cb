/*
 * Stand-in for MMAPI's RecordControl, which MicroEmulator lacks: only the members that the app calls.
 * It comes before MicroEmulator on the class path and never goes into the MIDlet JAR.
 */
package javax.microedition.media.control;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.Control;

public interface RecordControl extends Control {

    void setRecordStream(OutputStream stream);

    void startRecord();

    /** Ends the recording and completes the stream. */
    void commit() throws IOException;
}
