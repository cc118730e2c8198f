/*
 * Static wrappers that submit a task to a Guava ListeningExecutorService and return its future.
 * With the result argument, the future yields that result once the runnable finishes; the plain
 * Runnable form yields null.
 */
package unnamed;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class ExecutorSubmits {

    public static Future submitRunnable(ListeningExecutorService executor, Runnable task) {
        return executor.submit(task);
    }

    public static Future submitRunnableWithResult(ListeningExecutorService executor,
            Runnable task, Object result) {
        return executor.submit(task, result);
    }

    public static Future submitCallable(ListeningExecutorService executor, Callable task) {
        return executor.submit(task);
    }
}
