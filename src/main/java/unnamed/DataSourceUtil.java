/*
 * Always returns the shared immutable empty map, whatever data source is passed.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DataSourceUtil {

    public static Map<String, List<String>> emptyHeaders(DataSource dataSource) {
        return Collections.emptyMap();
    }

}
