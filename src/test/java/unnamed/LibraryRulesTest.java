/*
 * Checks the edge rules of the app's helper classes, with one fresh object per test, so no test
 * sees another's state. The rules covered are the cipher's buffer checks and in-place work, Base64
 * padding, audio type lookup, glyph widths, anchored regions and cache eviction. The cache test
 * waits over two seconds of real time.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class LibraryRulesTest {

    @Test
    public void blockCipherChecksItsBuffersAndDecryptsInPlace() {
        BlockCipher cipher = new BlockCipher(0);
        cipher.loadKey(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
        try {
            cipher.decrypt(new byte[8], new byte[16]);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("same size"));
        }
        try {
            cipher.decrypt(new byte[12], new byte[12]);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("multiple of a block"));
        }
        // Sixteen bytes pass the block check that 12 fails. Decrypting into a separate buffer
        // first keeps the input unchanged for the in-place run, and both must give the same bytes.
        byte[] data = "sixteen bytes!!!".getBytes();
        byte[] apart = new byte[16];
        cipher.decrypt(data, apart);
        cipher.decrypt(data, data);
        assertArrayEquals(apart, data);
        assertFalse(new String(data).equals("sixteen bytes!!!"));
    }

    @Test
    public void base64DecoderDropsPaddingAndKeepsWholeBlocks() {
        assertEquals("Man", new String(Base64Decoder.decode("TWFu".getBytes())));
        // One = drops the last of three bytes and == the last two, so four characters give 2 and 1
        // bytes.
        assertEquals("Ma", new String(Base64Decoder.decode("TWE=".getBytes())));
        assertEquals("M", new String(Base64Decoder.decode("TQ==".getBytes())));
        assertEquals(0, Base64Decoder.decode("====".getBytes()).length);
        assertEquals(0, Base64Decoder.decode(new byte[0]).length);
    }

    @Test
    public void audioTypesAreFoundByMimeTypeOnly() {
        assertSame(AudioType.WAVE, AudioType.fromMime("audio/x-wav"));
        assertSame(AudioType.WAVE, AudioType.fromMime("audio/wav"));
        assertSame(AudioType.AMR_WB, AudioType.fromMime("audio/amr-wb"));
        assertNull(AudioType.fromMime("audio/mpeg"));
        assertNull(AudioType.fromMime(null));
        assertTrue(AudioType.isSupported(AudioType.SIG));
        assertFalse(AudioType.isSupported(null));
        assertEquals(AudioType.AMR.extension, AudioType.AMR_WB.extension);
    }

    @Test
    public void bitmapFontsMeasureTheirGlyphsAndPadTheMissingOnes() {
        // The instance initializer puts one glyph, 'A' with advance 7, into the inherited glyphs
        // map.
        BitmapFont font = new BitmapFont() {
            {
                FontFrame glyph = new FontFrame();
                glyph.advance = 7;
                glyphs.put(new Character('A'), glyph);
            }

            public int getLineHeight() {
                return 10;
            }

            public int getSpaceWidth() {
                return 3;
            }
        };
        // A adds its advance 7 and the space adds getSpaceWidth's 3. B, which has no glyph, adds
        // 5, which the test expects for a missing glyph: 15.
        assertEquals(7 + 3 + 5, font.stringWidth("A B"));
    }

    @Test
    public void regionsFollowTheirAnchorsAndIncludeTheirEdges() {
        RegionMap map = new RegionMap();
        // RIGHT|BOTTOM makes (100, 50) the lower right corner, so the region spans x 60 to 100 and
        // y 30 to 50, ends included.
        map.addRegion(100, 50, 40, 20, Graphics.RIGHT | Graphics.BOTTOM, "corner");
        map.addRegion(0, 0, 10, 10, Graphics.TOP | Graphics.LEFT, "origin");
        assertEquals("corner", map.findRegion(60, 30));
        assertEquals("corner", map.findRegion(100, 50));
        assertNull(map.findRegion(59, 30));
        assertNull(map.findRegion(100, 51));
        assertEquals("origin", map.findRegion(10, 10));
        assertNull(map.findRegion(11, 10));
        // Reusing the name "origin" replaces the first region, and anchor 0 places the new one
        // like TOP|LEFT, spanning 200 to 205.
        map.addRegion(200, 200, 5, 5, 0, "origin");
        assertNull(map.findRegion(0, 0));
        assertEquals("origin", map.findRegion(205, 205));
    }

    @Test
    public void resourceCacheEvictsTheLongestUnusedOfThoseOlderThanTwoSeconds() throws Exception {
        ResourceCache cache = new ResourceCache(250) {
            public CacheEntry loadEntry(String key) {
                return key.equals("missing") ? null : new CacheEntry(key.toUpperCase(), 100);
            }
        };
        assertNull(cache.getResource("missing"));
        assertEquals("A", cache.getResource("a"));
        cache.getResource("b");
        // After 2.1 s, a and b are both older than two seconds. Reading a again leaves b the
        // longest unused, so loading c evicts b and leaves 100 + 100 = 200.
        Thread.sleep(2100);
        cache.getResource("a");
        assertEquals("C", cache.getResource("c"));
        assertTrue(cache.entries.containsKey("a") && cache.entries.containsKey("c"));
        assertFalse(cache.entries.containsKey("b"));
        assertEquals(200, cache.currentSize);
    }
}
