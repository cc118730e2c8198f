/*
 * Runs one Callable on a shared thread pool and posts its outcome to the main thread. execute()
 * first picks a task and one result and one error callback from the alternative fields, then
 * submits the work. The result or the thrown error is delivered through a Handler on the main
 * looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task on a background thread and hands its result, or its failure, to callbacks on the
 * main thread. The callers set the task and callbacks under different field names; execute()
 * takes whichever of each is set.
 */
public class TaskRunner<T> {
    /**
     * Shared by all runners; a cached pool reuses idle threads and starts new ones as tasks
     * overlap.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public Callable<T> backgroundTask;
    public Callable<T> preTaskCallback;

    public ResultCallback resultListener;
    public ResultCallback completeTask;
    public ResultCallback postTaskCallback;

    public ErrorCallback errorListener;
    public ErrorCallback errorTask;
    public ErrorCallback failureCallback;

    public interface ResultCallback {
        void onResult(Object value);
    }

    public interface ErrorCallback {
        void onError(Throwable error);
    }

    public TaskRunner() {
    }

    public void execute() {
        // backgroundTask wins over preTaskCallback; each chain below likewise takes the first
        // non-null field in the order written.
        final Callable<T> task = backgroundTask != null ? backgroundTask : preTaskCallback;
        final ResultCallback onResult = resultListener != null ? resultListener
                : (completeTask != null ? completeTask : postTaskCallback);
        final ErrorCallback onError = errorListener != null ? errorListener
                : (errorTask != null ? errorTask : failureCallback);
        // With no task nothing runs and no callback fires, not even the error one.
        if (task == null) {
            return;
        }
        // Built on the main looper, so callbacks run on the UI thread whichever thread called
        // execute().
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Callbacks were resolved before submission, so changing the fields afterwards
                    // does not affect this run.
                    final T result = task.call();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onResult != null) {
                                onResult.onResult(result);
                            }
                        }
                    });
                } catch (final Throwable error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onError != null) {
                                onError.onError(error);
                            } else {
                                // Without an error callback the failure is only logged.
                                Logger2.logError("TaskRunner", "task failed: " + error);
                            }
                        }
                    });
                }
            }
        });
    }
}
