/*
 * SQLiteEventStore callback that walks a cursor and records one dropped-event entry per row with
 * reason MAX_RETRIES_REACHED. Column 0 is read as an int and column 1 as a string.
 */
package unnamed;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.Objects;

public final class EventDropFunction implements SQLiteEventStore.Function {
    public final SQLiteEventStore store;

    public EventDropFunction(SQLiteEventStore store) {
        this.store = store;
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteEventStore eventStore = this.store;
        Cursor cursor = (Cursor) obj;
        // Fails before the cursor is touched if the store is null.
        Objects.requireNonNull(eventStore);
        while (cursor.moveToNext()) {
            int i = cursor.getInt(0);
            eventStore.recordLogEventDropped(i, LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
        }
        // Returns null as the function result.
        return null;

    }

}
