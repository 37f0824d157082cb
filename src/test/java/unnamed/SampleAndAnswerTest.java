/*
 * Checks two round trips. Sample bytes written through a record stream must read back whole, and
 * malformed answers from a local HTTP server must raise PositionedExceptions that give line and
 * column.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import shazam.Phone;

public class SampleAndAnswerTest {

    @BeforeClass
    public static void phone() throws Exception {
        Phone.start();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1; b = in.read()) {
            bytes.write(b);
        }
        return bytes.toByteArray();
    }

    @Test
    public void aSampleWrittenAcrossSeveralRecordsReadsBackWhole() throws Exception {
        byte[] sample = new byte[20000];
        for (int i = 0; i < sample.length; i++) {
            // The pattern i * 7, cut to a byte, makes a misplaced or repeated chunk show up as a
            // mismatch.
            sample[i] = (byte) (i * 7);
        }
        RecordStreamOutput output = new RecordStreamOutput("test", 8192);
        // This reader is made on the output before any write, so it must still see everything
        // written afterwards.
        RecordReader live = new RecordReader(output);
        output.write(sample, 0, 5000);
        output.write(sample, 5000, 15000);
        output.close();
        assertArrayEquals(sample, readAll(live));
        assertArrayEquals(sample, readAll(new RecordReader("test")));
    }

    @Test
    public void aMalformedAnswerNamesItsPosition() throws Exception {
        // Port 0 takes a free port, and the source is pointed at whichever one the server got.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Path /id answers an id line, and every other path answers a title line followed
                // by a line with no colon.
                byte[] body = (exchange.getRequestURI().getPath().equals("/id") ? "id:x7\n" : "title:A\nno colon\n").getBytes();
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        TrackSource source = new TrackSource("http://localhost:" + server.getAddress().getPort());
        try {
            source.fetch(1);
            fail();
        } catch (PositionedException e) {
            assertEquals("Malformed answer (position:line 2, column 9) ", e.getMessage());
        }
        try {
            source.read(new ByteArrayInputStream(new byte[] { 1 }));
            fail();
        } catch (PositionedException e) {
            assertEquals(NumberFormatException.class, e.cause.getClass());
            // Only the first 46 characters, up to "caused by: ", are compared, because the cause's
            // own message follows them.
            assertEquals("Bad id (position:line 1, column 4) caused by: ", e.getMessage().substring(0, 46));
        } finally {
            server.stop(0);
        }
    }
}
