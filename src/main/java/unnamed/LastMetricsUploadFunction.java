/*
 * Query step for SQLiteEventStore. apply takes its argument as the open database and reads
 * last_metrics_upload_ms from the first global_log_event_state row. It then lets
 * TimeWindowCursorFunction turn that value and the stored timestamp into a TimeWindow.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class LastMetricsUploadFunction implements SQLiteEventStore.Function {
    public final long timestamp;

    public LastMetricsUploadFunction(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final Object apply(Object obj) {
        long timestamp = this.timestamp;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        int i = SQLiteEventStore.MAX_RETRIES;
        // The query has no placeholders, so its selection arguments are empty, and LIMIT 1 keeps
        // the cursor to a single row.
        return (TimeWindow) SQLiteEventStore.tryWithCursor(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new TimeWindowCursorFunction(timestamp));
    }
}
