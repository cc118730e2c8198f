/*
 * A scheduler whose createWorker gives each caller a new NewThreadWorker built on one shared
 * thread factory.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler {

    public static final RxThreadFactory DEFAULT_THREAD_FACTORY;

    public final ThreadFactory threadFactory;

    static {
        // The rx2.newthread-priority property is clamped to 1..10 and defaults to 5, so a value of
        // 15 becomes 10.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY,
            Integer.getInteger("rx2.newthread-priority", Thread.NORM_PRIORITY)));

        DEFAULT_THREAD_FACTORY = new RxThreadFactory("RxNewThreadScheduler", priority);

    }

    public NewThreadScheduler() {
        this.threadFactory = DEFAULT_THREAD_FACTORY;
    }

    @NonNull
    @Override
    public Worker createWorker() {
        return new NewThreadWorker(threadFactory);
    }
}
