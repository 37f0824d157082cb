/*
 * Decrypts data in 8-byte blocks with a Feistel network. Its round function uses four 1024-entry
 * lookup tables, built once into a static field by the first constructor call. The constructor
 * sizes the round-key table, and loadKey fills it from the raw key. decrypt reads the rows that
 * loadKey wrote, so loadKey must be called first. decrypt splits each block into two 32-bit halves
 * and applies every round key to them in order.
 */
package unnamed;

/* BlockCipher - a Feistel-type block cipher that decrypts
   8-byte blocks with a key set through loadKey. */
public final class BlockCipher {

    private int blockCount;
    private int subkeyCount;
    /**
     * There are subkeyCount rows of three 20-bit words each. Words 0 and 1 are XORed into the
     * round values, and word 2 selects which bits get swapped, as seen in feistelRound.
     */
    private int[][] roundKeys;
    /**
     * Shared by all instances and filled only once, as tracked by tablesReady.
     */
    private static int[][] sboxes;
    private static boolean tablesReady = false;

    private static final int[][] poly1 = { { 0x14d, 0x139, 0x1f9, 0x171 }, { 0x17b, 0x177, 0x13f, 0x187 },
            { 0x169, 0x1bd, 0x1c3, 0x18d }, { 0x18d, 0x1a9, 0x18b, 0x1f9 } };

    private static final int[][] poly2 = { { 0x83, 0x85, 0x9b, 0xcd }, { 0xcc, 0xa7, 0xad, 0x41 }, { 0x4b, 0x2e, 0xd4, 0x33 },
            { 0xea, 0xcb, 0x2e, 0x04 } };

    private static final int[] bitMasks = { 0x01, 0x80, 0x400, 0x2000, 0x80000, 0x200000, 0x1000000, 0x40000000, 0x08,
            0x20, 0x100, 0x4000, 0x10000, 0x800000, 0x4000000, 0x20000000, 0x04, 0x10, 0x200, 0x8000, 0x20000, 0x400000,
            0x8000000, 0x10000000, 0x02, 0x40, 0x800, 0x1000, 0x40000, 0x100000, 0x2000000, 0x80000000 };

    private static final int[] shiftOrder = { 0, 1, 2, 3, 2, 1, 3, 0, 1, 3, 2, 0, 3, 1, 0, 2 };

    // multiplication in GF(2^8) reduced by the given polynomial
    private static int multiply(int a, int b, int mod) {
        int r = 0;

        while (b != 0) {
            if ((b & 1) != 0) {
                r = r ^ a;
            }

            a = a << 1;
            b = b >>> 1;

            if (a >= 0x100) {
                a = a ^ mod;
            }
        }

        return r;
    }

    // raises t to the 7th power in GF(2^8)
    private int power7(int t, int poly) {
        if (t == 0) {
            return 0;
        }

        int t2 = multiply(t, t, poly);
        t2 = multiply(t, t2, poly);
        t2 = multiply(t2, t2, poly);
        return multiply(t, t2, poly);
    }

    // scatters the bits of c according to bitMasks
    private static int spreadBits(int c) {
        int r = 0;
        int bitIdx = 0;

        while (c != 0) {
            if ((c & 1) != 0) {
                r = r | bitMasks[bitIdx];
            }

            bitIdx++;
            c = c >>> 1;
        }

        return r;
    }

    /**
     * Each index i is 10 bits wide: bits 1-8 give the byte idx, and bits 0 and 9 give sub (0-3).
     * For example, i = 0x201 gives idx 0 and sub 3. Table k XORs idx with poly2[k][sub], raises
     * the result to the 7th power under poly1[k][sub], shifts it into byte 3-k and scatters it
     * with spreadBits.
     */
    private void initTables() {
        sboxes = new int[4][1024];
        for (int i = 0; i < 1024; i++) {
            int idx = (i >>> 1) & 0xff;
            int sub = (i & 1) | ((i & 0x0200) >>> 8);

            int val0 = power7(idx ^ poly2[0][sub], poly1[0][sub]) << 24;
            sboxes[0][i] = spreadBits(val0);

            int val1 = power7(idx ^ poly2[1][sub], poly1[1][sub]) << 16;
            sboxes[1][i] = spreadBits(val1);

            int val2 = power7(idx ^ poly2[2][sub], poly1[2][sub]) << 8;
            sboxes[2][i] = spreadBits(val2);

            int val3 = power7(idx ^ poly2[3][sub], poly1[3][sub]);
            sboxes[3][i] = spreadBits(val3);
        }
    }

    public BlockCipher(int size) {
        // The flag is static, so only the first instance builds the tables.
        if (!tablesReady) {
            initTables();
            tablesReady = true;
        }

        // A size below 1 gives 8 round keys. A size n of 1 or more gives 16n, so size 2 gives 32
        // round keys, which makes 16 paired rounds per block.
        if (size < 1) {
            blockCount = 1;
            subkeyCount = 8;
        }
        else {
            blockCount = size;
            subkeyCount = blockCount * 16;
        }

        roundKeys = new int[subkeyCount][3];
    }

    /**
     * Writes 8 consecutive rows starting at roundBase. Each row takes 60 bits from the four 16-bit
     * state words, starting at the word chosen by shiftOrder and cycling through the rest. Each
     * step emits a word's low bit and rotates the word right, with that bit inverted into bit 15.
     * Bits go to word j%3, so each of the three words gets 20 bits. state keeps its changes for
     * the next row and for the next call.
     */
    private void rotateKeyWords(int[] state, int roundBase, int stepOffset) {
        for (int i = 0; i < 8; i++) {
            int srcIdx = shiftOrder[stepOffset + i];

            int[] row = roundKeys[roundBase + i];

            for (int w = 0; w < 3; w++) {
                roundKeys[roundBase + i][w] = 0;
            }

            for (int j = 0; j < 15; j++) {
                int outIdx = j % 3;

                for (int k = 0; k < 4; k++) {
                    int sIdx = (srcIdx + k) & 3;
                    int word = state[sIdx];

                    int outBit = word & 1;
                    int newWord = ((outBit ^ 1) << 15) | (word >>> 1);
                    state[sIdx] = newWord;

                    row[outIdx] = (row[outIdx] << 1) | outBit;
                }
            }
        }
    }

    /**
     * rawKey must hold 8 bytes per block. Each 8-byte group becomes four 16-bit big-endian words
     * stored last to first, so bytes 0-1 go to state[3].
     */
    public final void loadKey(byte[] rawKey) {
        int[] state = new int[4];

        if (subkeyCount == 8) {
            for (int i = 0; i < 4; i++) {
                int hi = (rawKey[i * 2] & 0xff) << 8;
                int lo = rawKey[i * 2 + 1] & 0xff;
                state[3 - i] = hi | lo;
            }

            rotateKeyWords(state, 0, 0);
        }
        else {
            // Each key block fills 8 rows from the front and then, with the same state, 8 rows
            // from the back. With 32 rows, block 0 fills rows 0-7 and 24-31, and block 1 fills
            // rows 8-15 and 16-23.
            for (int i = 0; i < blockCount; i++) {
                for (int j = 0; j < 4; j++) {
                    int hi = (rawKey[i * 8 + j * 2] & 0xff) << 8;
                    int lo = rawKey[i * 8 + j * 2 + 1] & 0xff;
                    state[3 - j] = hi | lo;
                }

                rotateKeyWords(state, i * 8, 0);
                rotateKeyWords(state, subkeyCount - 8 - i * 8, 8);
            }
        }
    }

    /**
     * c0 takes bits 16-25 of v, plus a 10-bit slice of v rotated right by 14. c1 takes bits 0-9
     * and bits 8-17. XORing rk[2]&(c0^c1) into both swaps the bits that rk[2] selects. After
     * keying with rk[0] and rk[1], each value gives two 10-bit table indexes, and the four lookups
     * are ORed together.
     */
    private static int feistelRound(int v, int[] rk) {
        int c0 = ((v >>> 16) & 0x3ff) | (((v >>> 14) | (v << 18)) & 0x000ffc00);
        int c1 = (v & 0x3ff) | ((v << 2) & 0x000ffc00);

        int t = rk[2] & (c0 ^ c1);

        c1 = c1 ^ t;
        c0 = c0 ^ t ^ rk[0];

        int lo = c1 ^ rk[1];

        return sboxes[0][c0 >>> 10] | sboxes[1][c0 & 0x3ff] | sboxes[2][lo >>> 10] | sboxes[3][lo & 0x3ff];
    }

    public final void decrypt(byte[] src, byte[] dst) {
        checkBuffers(src, dst);

        // Each block is read big-endian, with bytes 0-3 going into hi and bytes 4-7 into lo.
        for (int block = 0; block < src.length; block += blockBytes()) {
            int hi = 0;
            int lo = 0;

            for (int i = 0; i < 4; i++) {
                hi |= (src[block + i] & 0xff) << (24 - i * 8);
                lo |= (src[block + i + 4] & 0xff) << (24 - i * 8);
            }

            // Rounds run in pairs, and both constructor branches give an even subkeyCount.
            for (int round = 0; round < subkeyCount; round += 2) {
                hi ^= feistelRound(lo, roundKeys[round]);
                lo ^= feistelRound(hi, roundKeys[round + 1]);
            }

            // The halves are written swapped: lo goes to bytes 0-3 and hi to bytes 4-7, each
            // big-endian.
            for (int i = 0; i < 4; i++) {
                dst[block + 3 - i] = (byte) (lo & 0xff);
                dst[block + 7 - i] = (byte) (hi & 0xff);
                lo >>>= 8;
                hi >>>= 8;
            }
        }
    }

    private void checkBuffers(byte[] src, byte[] dst) {
        // Empty buffers pass both checks, and decrypt then does nothing.
        if (src.length != dst.length) {
            throw new RuntimeException("Source and destination buffers must be the same size for decoding");
        }
        if (src.length % blockBytes() != 0) {
            throw new RuntimeException("Source and destination buffers must be a multiple of a block");
        }
    }

    private static int blockBytes() {
        return 8;
    }
}
