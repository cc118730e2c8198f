/*
 * Keeps one process-wide registry, created lazily by the synchronized getInstance, holding
 * download tasks in a concurrent map keyed by integer and an atomic counter for handing out
 * numbers.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRegistry {
    private static DownloadRegistry instance;
    public final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();
    public final AtomicInteger sequenceCounter = new AtomicInteger();

    public static synchronized DownloadRegistry getInstance() {
        if (instance == null) {
            instance = new DownloadRegistry();
        }
        return instance;
    }
}
