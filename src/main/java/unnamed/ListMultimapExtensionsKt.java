/*
 * Static helpers that pass straight through to Guava's ListMultimap methods and return Guava's
 * results unchanged.
 */
package unnamed;

import com.google.common.collect.ListMultimap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;

public final class ListMultimapExtensionsKt {
    /**
     * replaceValues and removeAll return the values that were removed, and the annotation lets
     * callers discard them.
     */
    @CanIgnoreReturnValue
    public static Collection replaceValues(ListMultimap multimap, Object key, Iterable values) {
        return multimap.replaceValues(key, values);
    }

    @CanIgnoreReturnValue
    public static Collection removeAll(ListMultimap multimap, Object key) {
        return multimap.removeAll(key);
    }

    /**
     * Returns Guava's live view of the key's values, which is empty for an absent key.
     */
    public static Collection get(ListMultimap multimap, Object key) {
        return multimap.get(key);
    }
}
