package unnamed;

import android.database.Cursor;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

/**
 * {@link SQLiteEventStore.Function} that takes a {@link Cursor} and check if the cursor contains
 * at least 1 row.
 */
public final class CursorHasRows implements SQLiteEventStore.Function {
  /**
   * Stateless, so one shared instance serves all calls.
   */
  public static final CursorHasRows INSTANCE = new CursorHasRows();

  @Override
  public final Object apply(Object input) {
    // input must be a Cursor, or this throws ClassCastException. The cursor is not closed here.
    Cursor cursor = (Cursor) input;
    int maxRetries = SQLiteEventStore.MAX_RETRIES;
    return cursor.getCount() > 0;
  }
}
