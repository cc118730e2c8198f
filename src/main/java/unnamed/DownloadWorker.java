/*
 * Runs one DownloadTask on whatever thread executes it: marks it RUNNING, streams the HTTP
 * response into a ".temp" file beside the target, then renames that file into place and marks the
 * task COMPLETED. Progress and completion callbacks are handed to the callback executor of the
 * shared ExecutorPool rather than run on the worker thread. A status of 400 or above is reported
 * through task.fail as a server error. Any IOException or RuntimeException deletes the temp file
 * and is reported as a connection error. Cancellation is checked before connecting and after each
 * buffer is read.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/** Runs one DownloadTask: fetches its url into folder/fileName and reports on the callback executor. */
public class DownloadWorker implements Runnable {
    public final DownloadTask task;
    public final DownloadPriority priority;
    public final int sequence;

    public DownloadWorker(DownloadTask task) {
        this.task = task;
        // A task with no priority is treated as MEDIUM.
        this.priority = task.priority != null ? task.priority : DownloadPriority.MEDIUM;
        this.sequence = task.sequence;
    }

    @Override
    public void run() {
        // A task cancelled while it waited never connects, and no callback fires.
        if (task.state == DownloadState.CANCELLED) {
            return;
        }
        task.state = DownloadState.RUNNING;
        task.notifyStarted();
        HttpDownloadConnection connection = new HttpDownloadConnection();
        File dir = new File(task.folder);
        File target = new File(dir, task.fileName);
        File temp = new File(dir, task.fileName + ".temp");
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Each run starts from zero bytes and deletes any leftover temp file, so a partial
            // file is never resumed; every run downloads the whole body again.
            task.downloadedBytes = 0;
            if (temp.exists()) {
                temp.delete();
            }
            connection.connect(task);
            int code = connection.getResponseCode2();
            if (code >= 400) {
                ResponseHeaders error = new ResponseHeaders();
                error.isServerError = true;
                error.responseCode = code;
                task.fail(error);
                return;
            }
            // getContentLengthLong returns -1 when the server sends no length, so listeners may
            // see a total of -1; DownloadStatusCallback ignores totals of zero or less.
            task.totalBytes = connection.connection.getContentLengthLong();
            final ExecutorPool pool = DownloadExecutorHolder.getInstance().executorPool;
            long lastReport = 0;
            try (InputStream in = connection.connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (task.state == DownloadState.CANCELLED) {
                        temp.delete();
                        return;
                    }
                    out.write(buffer, 0, read);
                    task.downloadedBytes += read;
                    long now = System.currentTimeMillis();
                    // Progress goes out at most once per 100 ms. lastReport starts at 0, so the
                    // first chunk always reports, and the call after the loop sends the final byte
                    // count.
                    if (now - lastReport >= 100) {
                        lastReport = now;
                        reportProgress(pool);
                    }
                }
            }
            reportProgress(pool);
            // An older file at the target path is removed first, so the rename does not meet an
            // existing file.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot move " + temp + " to " + target);
            }
            task.state = DownloadState.COMPLETED;
            // The success listener and the release of the task run together on the callback
            // executor, after the file is in place.
            pool.callbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    DownloadSuccessListener2 listener = task.successListener;
                    if (listener != null) {
                        listener.onDownloadComplete();
                    }
                    // The task is released only after its listener has run, on the callback
                    // executor.
                    DownloadTask.release(task);
                }
            });
        } catch (IOException | RuntimeException e) {
            // Failures remove the partial temp file, so no half-written data stays behind; the
            // target file is not touched.
            temp.delete();
            ResponseHeaders error = new ResponseHeaders();
            error.isConnectionError = true;
            error.message = e.toString();
            task.fail(error);
        } finally {
            // This runs on every exit path, including the early returns for an error status and
            // for cancellation.
            if (connection.connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection.connection).disconnect();
            }
        }
    }

    private void reportProgress(ExecutorPool pool) {
        final DownloadProgressListener2 listener = task.progressListener;
        if (listener == null) {
            return;
        }
        // The byte counts are copied into a new object now, so the callback reports the values at
        // this moment even though it runs later on another executor.
        final DownloadProgress progress = new DownloadProgress(task.downloadedBytes, task.totalBytes);
        pool.callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }
}
