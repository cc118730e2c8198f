/*
 * Returns the unfiltered backing multimap of a Guava FilteredSetMultimap through its unfiltered()
 * accessor.
 */
package unnamed;

import com.google.common.collect.FilteredSetMultimap;
import com.google.common.collect.Multimap;

public final class FilteredSetMultimapAccess {

  public static <K, V> Multimap<K, V> unfilteredView(FilteredSetMultimap<K, V> multimap) {
    return multimap.unfiltered();
  }
}
