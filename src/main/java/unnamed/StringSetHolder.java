/*
 * Holds one process-wide mutable set of strings, empty when loaded.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class StringSetHolder implements BaseHolder {
    public static final Set<String> entries;

    static {
        entries = new HashSet<>();
    }
}
