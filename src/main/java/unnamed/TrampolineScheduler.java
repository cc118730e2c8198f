/*
 * Scheduler whose workers run tasks on the thread that schedules them, ordered by due time and
 * then by submission order. Only the call that finds the work counter at zero drains the queue. A
 * task scheduled while a drain is running is queued and run by that drain, not run recursively.
 * Delayed tasks block the draining thread until they are due, and disposing a worker clears its
 * queue at the next drain step.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrampolineScheduler extends Scheduler {

    /**
     * A single shared instance. Each createWorker call still returns a separate worker with its
     * own queue.
     */
    public static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    @Override
    public Worker createWorker() {
        return new TrampolineWorker();
    }

    public static final class TimedRunnable implements Comparable<TimedRunnable> {

        public final Runnable runnable;
        public final long execTime;
        public final int sequence;

        /**
         * Set by the disposable handed back from enqueue, so a task already taken off the queue is
         * skipped.
         */
        public volatile boolean disposed;

        public TimedRunnable(Runnable runnable, Long execTime, int sequence) {
            this.runnable = runnable;
            this.execTime = execTime;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(TimedRunnable o) {
            // An earlier time always comes first. For example, two tasks both due at 1000 ms with
            // sequences 3 and 4 run 3 first.
            int compare = Long.compare(execTime, o.execTime);
            return compare == 0 ? Integer.compare(sequence, o.sequence) : compare;
        }
    }

    public static final class TrampolineWorker extends Worker implements Disposable {

        public final PriorityBlockingQueue<TimedRunnable> queue;
        /**
         * wip counts enqueue calls not yet handled by a drain. counter supplies the rising
         * sequence numbers for equal times.
         */
        public final AtomicInteger wip;
        public final AtomicInteger counter;
        public volatile boolean disposed;

        public TrampolineWorker() {
            this.queue = new PriorityBlockingQueue<TimedRunnable>();
            this.wip = new AtomicInteger();
            this.counter = new AtomicInteger();
        }

        @Override
        public Disposable schedule(Runnable action) {
            // An undelayed task is due now, so it sorts after tasks that are already overdue.
            return enqueue(action, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
            // For example, now 5000 ms and a delay of 2 seconds gives 7000. SleepingRunnable then
            // blocks until 7000 when the task reaches the head.
            long t = now(TimeUnit.MILLISECONDS) + unit.toMillis(delayTime);

            return enqueue(new SleepingRunnable(action, this, t), t);
        }

        public Disposable enqueue(Runnable action, long execTime) {
            // After disposal, new tasks are dropped and an empty disposable is returned.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            final TimedRunnable timedRunnable = new TimedRunnable(action, execTime, counter.incrementAndGet());

            queue.add(timedRunnable);

            // Only the caller that moves wip from 0 drains. A nested call made from a running task
            // sees wip above 0 and returns after queueing.
            if (wip.getAndIncrement() == 0) {
                // drain until no enqueue happened while draining
                int missed = 1;
                while (true) {
                    // A disposal during draining empties the queue and stops further runs.
                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }
                    final TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        // Subtracts the calls already accounted for. If others arrived meanwhile,
                        // wip stays above 0 and the loop keeps draining.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                        continue;
                    }
                    if (!polled.disposed) {
                        polled.runnable.run();
                    }
                }
            }

            // Only callers that did not drain get a disposable that can cancel their task. The
            // draining caller's task has already run by the time it returns.
            return new ScheduledRunnable(new RemoveOnDisposeRunnable(timedRunnable));
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        public final class RemoveOnDisposeRunnable implements Runnable {
            public final TimedRunnable timedRunnable;

            public RemoveOnDisposeRunnable(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                // Marks the task first, so it is skipped even if a drain has already polled it.
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }
    }

    public static final class SleepingRunnable implements Runnable {
        public final Runnable runnable;
        public final TrampolineWorker worker;
        public final long execTimeMillis;

        public SleepingRunnable(Runnable runnable, TrampolineWorker worker, long execTimeMillis) {
            this.runnable = runnable;
            this.worker = worker;
            this.execTimeMillis = execTimeMillis;
        }

        @Override
        public void run() {
            if (worker.disposed) {
                return;
            }

            // A due time already passed gives zero or less, and the task runs at once.
            long timeSpan = execTimeMillis - worker.now(TimeUnit.MILLISECONDS);
            if (timeSpan > 0) {
                try {
                    Thread.sleep(timeSpan);
                } catch (InterruptedException e) {
                    // On interrupt, the flag is restored, the exception is logged and the task is
                    // skipped.
                    Thread.currentThread().interrupt();
                    Logger2.logException(e);
                    return;
                }
            }

            if (worker.disposed) {
                return;
            }
            runnable.run();
        }
    }
}
