/*
 * Function that SQLiteEventStore runs against an open database: it runs the stored query with no
 * selection arguments and passes the cursor, together with the captured map and ClientMetrics
 * builder, to the store's v method, returning that result as ClientMetrics.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.Map;
import java.util.Objects;

public final class ClientMetricsLoader implements SQLiteEventStore.Function {
    public final SQLiteEventStore store;
    public final String query;
    public final Map metricsMap;
    public final ClientMetrics.Builder builder;

    public ClientMetricsLoader(SQLiteEventStore store, String query, Map metricsMap, ClientMetrics.Builder builder) {
        this.store = store;
        this.query = query;
        this.metricsMap = metricsMap;
        this.builder = builder;
    }

    @Override
    public final Object apply(Object input) {
        SQLiteEventStore store = this.store;
        String query = this.query;
        Map metricsMap = this.metricsMap;
        ClientMetrics.Builder builder = this.builder;
        // The input must be a SQLiteDatabase; any other type fails this cast before the query
        // runs.
        SQLiteDatabase database = (SQLiteDatabase) input;
        Objects.requireNonNull(store);
        // The store, map and builder were copied into locals above so the lambda captures them;
        // the cast requires v to produce a ClientMetrics.
        return (ClientMetrics) SQLiteEventStore.tryWithCursor(database.rawQuery(query, new String[0]),
                cursor -> store.v(metricsMap, builder, cursor));
    }
}
