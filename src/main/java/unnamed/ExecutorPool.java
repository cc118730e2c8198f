package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Download threads (highest priority first) and the main-thread executor for callbacks. */
public class ExecutorPool {
    public final ThreadPoolExecutor downloadExecutor;
    public final Executor callbackExecutor;

    public ExecutorPool() {
        int threads = Runtime.getRuntime().availableProcessors() * 2 + 1;
        downloadExecutor = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>()) {
            @Override
            protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
                @SuppressWarnings("unchecked")
                RunnableFuture<T> task = (RunnableFuture<T>) (Object) new DownloadFutureTask((DownloadWorker) runnable);
                return task;
            }
        };
        final Handler handler = new Handler(Looper.getMainLooper());
        callbackExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }
}
