/*
 * Runs a single background thread that periodically purges registered ScheduledThreadPoolExecutor
 * instances. The static block reads the period from system properties and installs the purge
 * executor. The executor then runs PurgeTask at that fixed rate. Each run purges the live pools in
 * POOLS and removes any pool that has been shut down.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SchedulerPurge {
    public static final int PURGE_PERIOD_SECONDS;
    public static final AtomicReference<ScheduledExecutorService> PURGE_EXECUTOR;
    /**
     * Only the keys are used here; the values are never read.
     */
    public static final Map<ScheduledThreadPoolExecutor, Object> POOLS;

    static {
        PURGE_EXECUTOR = new AtomicReference();
        POOLS = new ConcurrentHashMap();
        Properties properties = System.getProperties();
        // Example: with rx2.purge-enabled "true" and rx2.purge-period-seconds "5", the period is
        // 5. If either property is missing or purging is not enabled, the period is 1, and a
        // non-integer period also falls back to 1 through getInteger's default.
        PURGE_PERIOD_SECONDS = properties.containsKey("rx2.purge-enabled")
                && Boolean.getBoolean("rx2.purge-enabled")
                && properties.containsKey("rx2.purge-period-seconds")
                ? Integer.getInteger("rx2.purge-period-seconds", 1) : 1;

        // Loops until a running executor is in place. If another thread installs one first, the
        // compare-and-set fails, the spare pool is shut down and the loop re-checks.
        do {
            ScheduledExecutorService cur = PURGE_EXECUTOR.get();
            if (cur != null && !cur.isShutdown()) {
                break;
            }

            ScheduledExecutorService next = Executors.newScheduledThreadPool(1, new RxThreadFactory("RxSchedulerPurge"));
            if (PURGE_EXECUTOR.compareAndSet(cur, next)) {
                next.scheduleAtFixedRate(new SchedulerPurge.PurgeTask(),
                        (long) PURGE_PERIOD_SECONDS, (long) PURGE_PERIOD_SECONDS, TimeUnit.SECONDS);
                break;
            }

            next.shutdownNow();
        } while (true);
    }

    public static final class PurgeTask implements Runnable {
        @Override
        public void run() {
            try {
                // Iterates over a snapshot of the keys, so pools registered during a run are
                // handled on the next tick.
                Iterator iterator = (new ArrayList(POOLS.keySet())).iterator();
                while (iterator.hasNext()) {
                    ScheduledThreadPoolExecutor e = (ScheduledThreadPoolExecutor) iterator.next();
                    if (e.isShutdown()) {
                        POOLS.remove(e);
                    } else {
                        e.purge();
                    }
                }
            } catch (Throwable throwable) {
                // Catching here keeps the fixed-rate schedule alive, since a throwable escaping
                // run would suppress all later executions; the remaining pools wait for the next
                // tick.
                AppHelper.onError(throwable);
                return;
            }
        }

        public PurgeTask() {
        }
    }
}
