/*
 * Shares one JsonReader2 option set built from five JSON key names.
 */
package unnamed;

public class KeyHolder {
    public static JsonReader2.ReaderOptions keys = JsonReader2.ReaderOptions.of("nm", "p", "s", "hd", "d");

}
