/*
 * Decodes Base64 bytes into raw bytes. A static block fills a 255-entry table that maps each input
 * byte to its 6-bit value. decode then walks the input in groups of four and packs each group's 24
 * bits into three output bytes, or fewer in a padded final group.
 */
package unnamed;

/**
 * Utility class for Base64 decoding.
 *
 * <p>Uses static lookup tables for decoding and encoding.</p>
 *
 */
public final class Base64Decoder {

    /** Lookup table for decoding Base64 characters to 6-bit values. */
    private static byte[] DECODE_TABLE = new byte[255];

    /** Lookup table for encoding 6-bit values to Base64 characters. */
    private static byte[] ENCODE_TABLE = new byte[64];

    static {
        // Entries left at -1 mark bytes outside the alphabet.
        for (int i = 0; i < 255; i++) {
            DECODE_TABLE[i] = -1;
        }

        // Codes 65 to 90 map to 0-25, 97 to 122 map to 26-51, and 48 to 57 map to 52-61.
        for (int i = 90; i >= 65; i--) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }

        for (int i = 122; i >= 97; i--) {
            DECODE_TABLE[i] = (byte) (i - 97 + 26);
        }

        for (int i = 57; i >= 48; i--) {
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        }

        DECODE_TABLE[43] = 62;

        DECODE_TABLE[47] = 63;

        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (byte) (65 + i);
        }

        for (int i = 26; i <= 51; i++) {
            ENCODE_TABLE[i] = (byte) (97 + i - 26);
        }

        for (int i = 52; i <= 61; i++) {
            ENCODE_TABLE[i] = (byte) (48 + i - 52);
        }

        ENCODE_TABLE[62] = 43;
        ENCODE_TABLE[63] = 47;
    }

    /**
     * Decodes a Base64-encoded byte array back to raw bytes.
     *
     * @param encoded the Base64-encoded data
     * @return the decoded byte array
     */
    public static byte[] decode(byte[] encoded) {
        if (encoded.length == 0) {
            return new byte[0];
        }

        int nBlocks = encoded.length / 4;

        byte b0 = 0;
        int ep = 0;
        int dp = 0;
        int block = 0;
        int i = encoded.length;

        // Trailing 61 bytes are padding; stripping them leaves i as the count of data bytes, and
        // input made only of padding returns empty.
        while (encoded[i - 1] == 61) {
            if (--i == 0) {
                return new byte[0];
            }
        }

        // Each group of four yields at most three bytes: length 8 with two padding bytes gives i =
        // 6, so 6 - 2 = 4 bytes.
        byte[] decoded = new byte[i - nBlocks];
        block = 0;
        while (block < nBlocks) {
            ep = block * 4;
            byte c2 = encoded[ep + 2];
            byte c3 = encoded[ep + 3];
            b0 = DECODE_TABLE[encoded[ep]];
            byte b1 = DECODE_TABLE[encoded[ep + 1]];
            // A 61 in the third slot leaves one output byte; a 61 in the fourth slot leaves two.
            if ((c2 == 61) || (c3 == 61)) {
                if (c2 == 61) {
                    decoded[dp] = (byte) (b0 << 2 | b1 >> 4);
                } else if (c3 == 61) {
                    byte b2 = DECODE_TABLE[c2];
                    decoded[dp] = (byte) (b0 << 2 | b1 >> 4);
                    decoded[(dp + 1)] =
                            (byte) ((b1 & 0xF) << 4 | b2 >> 2 & 0xF);
                }
            } else {
                byte b2 = DECODE_TABLE[c2];
                byte b3 = DECODE_TABLE[c3];
                // Values a, b, c, d give a<<2|b>>4, then b's low four bits joined with c's top
                // four, then c's low two bits joined with d.
                decoded[dp] = (byte) (b0 << 2 | b1 >> 4);
                decoded[(dp + 1)] = (byte) ((b1 & 0xF) << 4 | b2 >> 2 & 0xF);
                decoded[(dp + 2)] = (byte) (b2 << 6 | b3);
            }
            dp += 3;
            block++;
        }

        return decoded;
    }
}
