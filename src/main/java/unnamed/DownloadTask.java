/*
 * Describes one file download and drives its life cycle: the constructor copies the request and
 * the shared timeouts, enqueue derives an id, registers the task in DownloadRegistry and submits a
 * DownloadWorker, and fail and notifyStarted post listener calls to the callback executor. A task
 * stays in the registry until release removes it, which fail does after reporting the error. In
 * the CANCELLED state fail and notifyStarted return without doing anything.
 */
package unnamed;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Future;

public class DownloadTask {
    public String url;
    public DownloadCancelListener cancelListener;
    public Future future;
    public String folder;
    public int id;
    public String fileName;
    public String errorMessage;
    public int readTimeout;
    /**
     * Taken from the registry's shared counter during enqueue, so a later enqueue gets a larger
     * number.
     */
    public int sequence;
    public DownloadState state;
    public long totalBytes;
    public long downloadedBytes;
    public DownloadStartListener startListener;
    public DownloadProgressListener2 progressListener;
    public int connectTimeout;
    public DownloadSuccessListener2 successListener;
    public DownloadPriority priority;
    public DownloadProgressListener2 pauseListener;
    public String userAgent;

    public DownloadTask(FileDownloadRequest fileDownloadRequest) {
        this.url = fileDownloadRequest.url;
        this.folder = fileDownloadRequest.folder;
        this.fileName = fileDownloadRequest.fileName;
        this.priority = fileDownloadRequest.priority;
        DownloadConfig downloadConfig = DownloadConfig.instance;
        // A zero in the shared config is replaced by 20000 the first time a task is built; the
        // check repeats inside the lock so a value another thread stored in between is kept, and
        // each task copies whatever the config then holds.
        if (downloadConfig.connectTimeout == 0) {
            synchronized (DownloadConfig.class) {
                if (downloadConfig.connectTimeout == 0) {
                    downloadConfig.connectTimeout = 20000;
                }
            }
        }
        this.connectTimeout = downloadConfig.connectTimeout;
        if (downloadConfig.readTimeout == 0) {
            synchronized (DownloadConfig.class) {
                if (downloadConfig.readTimeout == 0) {
                    downloadConfig.readTimeout = 20000;
                }
            }
        }
        this.readTimeout = downloadConfig.readTimeout;
        this.errorMessage = null;
    }

    /**
     * Drops the cancel, success, start and progress listener references and removes the id from
     * the registry map, so DownloadRegistry no longer reaches this task.
     */
    public static void release(DownloadTask downloadTask) {
        downloadTask.cancelListener = null;
        downloadTask.successListener = null;
        downloadTask.startListener = null;
        downloadTask.progressListener = null;
        DownloadRegistry.getInstance().tasks.remove(Integer.valueOf(downloadTask.id));
    }

    public void fail(final ResponseHeaders responseHeaders) {
        if (this.state == DownloadState.CANCELLED) {
            return;
        }
        this.state = DownloadState.FAILED;
        // onError runs before release because release clears successListener; the listener is read
        // when the runnable runs, not when fail is called.
        DownloadExecutorHolder.getInstance().executorPool.callbackExecutor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                DownloadSuccessListener2 downloadSuccessListener2 = DownloadTask.this.successListener;
                if (downloadSuccessListener2 != null) {
                    downloadSuccessListener2.onError(responseHeaders);
                }
                DownloadTask.release(DownloadTask.this);
            }
        });
    }

    public void notifyStarted() {
        if (this.state == DownloadState.CANCELLED) {
            return;
        }
        DownloadExecutorHolder.getInstance().executorPool.callbackExecutor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Read when the runnable runs, so a release that happens first means no onStart
                // call.
                DownloadStartListener downloadStartListener = DownloadTask.this.startListener;
                if (downloadStartListener != null) {
                    downloadStartListener.onStart();
                }
            }
        });
    }

    /**
     * The id is the String.hashCode of the MD5 hex of "url/folder/file" in UTF-8. The same path
     * always gives the same id, so registering it replaces an earlier task with that id. Different
     * paths can still share an id, because 128 bits are reduced to 32.
     */
    public int enqueue(DownloadSuccessListener2 downloadSuccessListener2) {
        this.successListener = downloadSuccessListener2;
        String path = this.url + File.separator + this.folder + File.separator + this.fileName;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = path.getBytes("UTF-8");
            byte[] bArrDigest = messageDigest.digest(bytes);
            StringBuilder sb = new StringBuilder(bArrDigest.length * 2);
            for (byte b : bArrDigest) {
                // b & 255 turns the signed byte into 0..255 and values below 16 get a leading
                // zero, so every byte gives two hex digits: -1 becomes "ff", 10 becomes "0a", and
                // the 16-byte digest gives 32 characters.
                int i = b & 255;
                if (i < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            this.id = sb.toString().hashCode();
            DownloadRegistry downloadRegistry = DownloadRegistry.getInstance();
            // Registration, QUEUED state and sequence are all set before submit, so the worker
            // starts on a fully set up task.
            downloadRegistry.tasks.put(this.id, this);
            this.state = DownloadState.QUEUED;
            this.sequence = downloadRegistry.sequenceCounter.incrementAndGet();
            this.future = DownloadExecutorHolder.getInstance().executorPool.downloadExecutor.submit(new DownloadWorker(this));
            return this.id;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e2) {
            throw new RuntimeException("UnsupportedEncodingException", e2);
        }
    }

    /**
     * Another name for enqueue, returning the same id.
     */
    public int start(DownloadSuccessListener2 downloadSuccessListener2) {
        return enqueue(downloadSuccessListener2);
    }

    public int execute(DownloadSuccessListener2 downloadSuccessListener2) {
        return enqueue(downloadSuccessListener2);
    }
}
