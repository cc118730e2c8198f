/*
 * Static pass-throughs to a Guava SortedSetMultimap's get, removeAll and replaceValues, each in
 * two forms typed as Collection or as Set; both forms make the same call and return its result as
 * is.
 */
package unnamed;

import com.google.common.collect.SortedSetMultimap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.Set;

public final class SortedSetMultimapForwarders {
  public static Collection getAsCollection(
      SortedSetMultimap multimap, Object key) {
    return multimap.get(key);
  }

  public static Set getAsSet(
      SortedSetMultimap multimap, Object key) {
    return multimap.get(key);
  }

  /**
   * Returns the values removed for the key; the annotation lets callers drop the result without a
   * warning.
   */
  @CanIgnoreReturnValue
  public static Collection removeAllAsCollection(SortedSetMultimap multimap, Object key) {
    return multimap.removeAll(key);
  }

  @CanIgnoreReturnValue
  public static Set removeAllAsSet(SortedSetMultimap multimap, Object key) {
    return multimap.removeAll(key);
  }

  @CanIgnoreReturnValue
  public static Collection replaceValuesAsCollection(
      SortedSetMultimap multimap,
      Object key,
      Iterable newValues) {
    // Returns the values previously stored under the key.
    return multimap.replaceValues(key, newValues);
  }

  @CanIgnoreReturnValue
  public static Set replaceValuesAsSet(
      SortedSetMultimap multimap,
      Object key,
      Iterable newValues) {
    return multimap.replaceValues(key, newValues);
  }
}
