/*
 * Holds named ResourceEntry objects and tears them all down in clear(). Each entry is marked
 * cleared, every Closeable value in its tags map is closed while that map's lock is held,
 * onCleared runs, and finally the map is emptied.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CloseableStore {
  public final HashMap<String, ResourceEntry> entries = new HashMap<>();

  public final void clear() {
    Iterator<ResourceEntry> entryIterator = this.entries.values().iterator();

    while (entryIterator.hasNext()) {
      ResourceEntry entry = entryIterator.next();
      entry.cleared = true;
      Map<String, Object> tags = entry.tags;
      if (tags != null) {
        synchronized (tags) {
          Iterator<Object> valueIterator = entry.tags.values().iterator();

          while (valueIterator.hasNext()) {
            Object value = valueIterator.next();
            if (value instanceof Closeable) {
              try {
                ((Closeable) value).close();
              } catch (IOException e) {
                // The IOException is rethrown unchecked and ends clear(), so later entries are
                // neither closed nor notified and the map is not emptied.
                throw new RuntimeException(e);
              }
            }
          }
        }
      }

      entry.onCleared();
    }

    this.entries.clear();
  }
}
