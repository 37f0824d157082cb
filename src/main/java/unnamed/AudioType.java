package unnamed;

import java.util.Hashtable;

/**
 * Audio format types.
 *
 * <p>Defines supported audio formats with their MIME types and file extensions:</p>
 * <ul>
 *   <li>WAVE - PCM WAV format (audio/x-wav, audio/wav)</li>
 *   <li>AMR - Adaptive Multi-Rate narrowband (audio/amr)</li>
 *   <li>AMR-WB - Adaptive Multi-Rate wideband (audio/amr-wb)</li>
 *   <li>AU - Sun audio format (audio/au)</li>
 *   <li>SIG - signature format (shazam/sig)</li>
 * </ul>
 */
public final class AudioType {

    /** PCM WAV format. MIME types: audio/x-wav, audio/wav. */
    public static final AudioType WAVE = new AudioType("WAVE", "wav");

    /** AMR narrowband format. MIME type: audio/amr. */
    public static final AudioType AMR = new AudioType("AMR", "amr");

    /** AMR wideband format. MIME type: audio/amr-wb. */
    public static final AudioType AMR_WB = new AudioType("AMR-WB", "amr");

    /** Sun AU format. MIME type: audio/au. */
    public static final AudioType AU = new AudioType("AU", "wav");

    /** Signature format. MIME type: shazam/sig. */
    public static final AudioType SIG = new AudioType("SIG", "sig");

    /** Lookup table for converting MIME strings to AudioType constants. */
    private static final Hashtable TYPES_BY_MIME = new Hashtable();

    static {
        // Two MIME spellings map to WAVE, so either one resolves to the same constant.
        TYPES_BY_MIME.put("audio/x-wav", WAVE);
        TYPES_BY_MIME.put("audio/wav", WAVE);
        TYPES_BY_MIME.put("audio/amr", AMR);
        TYPES_BY_MIME.put("audio/amr-wb", AMR_WB);
        TYPES_BY_MIME.put("audio/au", AU);
        TYPES_BY_MIME.put("shazam/sig", SIG);
    }

    /** Human-readable name of the audio type. */
    private String name;

    /** File extension for this audio type (without dot). */
    public String extension;

    private AudioType(String name, String extension) {
        this.name = name;
        // Extensions are not unique: AMR and AMR_WB share "amr", WAVE and AU share "wav", so an
        // extension cannot identify a type.
        this.extension = extension;
    }

    public final String toString() {
        return this.name;
    }

    /**
     * Resolves an AudioType from its MIME type string.
     *
     * @param mimeType the MIME type string (e.g., "audio/amr")
     * @return the corresponding AudioType, or null if not recognized
     */
    public static AudioType fromMime(String mimeType) {
        // The null check is required because Hashtable.get throws NullPointerException for a null
        // key.
        return mimeType == null ? null : (AudioType) TYPES_BY_MIME.get(mimeType);
    }

    /**
     * Tests whether an audio type is one of the registered types.
     *
     * @param type the audio type to check
     * @return true if the type is supported, false otherwise
     */
    public static boolean isSupported(AudioType type) {
        // contains() searches the values, not the keys, so this asks whether the type is one of
        // the registered constants; AudioType does not override equals, so this compares
        // references.
        return type == null ? false : TYPES_BY_MIME.contains(type);
    }
}
