/*
 * Lazily created singleton that owns one ExecutorPool. getInstance is synchronized, so callers on
 * different threads get the same instance.
 */
package unnamed;

public class DownloadExecutorHolder {
    private static DownloadExecutorHolder instance;
    public final ExecutorPool executorPool = new ExecutorPool();

    public static synchronized DownloadExecutorHolder getInstance() {
        if (instance == null) {
            instance = new DownloadExecutorHolder();
        }
        return instance;
    }
}
