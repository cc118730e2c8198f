package unnamed;

import java.util.Comparator;

/**
 * Shared stateless comparator for Integer values.
 */
public final class ComparatorInstances implements Comparator {
  public static final unnamed.ComparatorInstances INSTANCE = new unnamed.ComparatorInstances();

  @Override
  public final int compare(Object a, Object b) {
    Integer first = (Integer) a;
    Integer second = (Integer) b;
    // -1 stands for an unset value and sorts before every set one.
    int result = -1;
    if (first == -1) {
      if (second == -1) {
        result = 0;
      }
    } else {
      // Set values are ordered by difference: 3 against 7 gives -4.
      result = second == -1 ? 1 : first - second;
    }
    return result;
  }
}
