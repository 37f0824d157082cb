/*
 * Each table is a subclass that is loaded by class name and built once. lookup caches it in
 * tables, including an empty one when the class cannot be made, so a missing language is tried
 * only once. getString tries the locale, language and default tables in that order and returns
 * null when none has the key.
 */
package unnamed;

import java.util.Hashtable;

/* ResourceText - a table of texts by key. getString reads the table of the phone's language
   (Text_es, Text_pt, Text_en_US) key by key, and falls back to the default table. */
public class ResourceText {

    private static final Hashtable tables = new Hashtable();

    private final Hashtable strings = new Hashtable();

    public ResourceText(String[][] rows) {
        for (int i = 0; i < rows.length; i++) {
            // Each row is a key followed by its value; a repeated key keeps the last value.
            strings.put(rows[i][0], rows[i][1]);
        }
    }

    /**
     * Returns the text for key from name_<locale>, then name_<language>, then name itself.
     */
    public static String getString(String name, String key) {
        String value = null;
        String locale = System.getProperty("microedition.locale");
        if (locale != null) {
            // "en-US" names the table Text_en_US.
            locale = locale.replace('-', '_');
            value = lookup(name + "_" + locale, key);
            int cut = locale.indexOf('_');
            // Example: pt-BR tries Text_pt_BR, then Text_pt (cut is 2), then Text. cut > 0 skips a
            // locale that has no underscore or starts with one.
            if (value == null && cut > 0) {
                value = lookup(name + "_" + locale.substring(0, cut), key);
            }
        }
        return value != null ? value : lookup(name, key);
    }

    private static String lookup(String name, String key) {
        ResourceText table;
        synchronized (tables) {
            table = (ResourceText) tables.get(name);
            if (table == null) {
                try {
                    table = (ResourceText) Class.forName(name).newInstance();
                } catch (Exception e) {
                    // No table for this language: an empty one answers null for every key.
                    table = new ResourceText(new String[0][]);
                }
                tables.put(name, table);
            }
        }
        return (String) table.strings.get(key);
    }
}
