/*
 * Runs ImageCompressor2 over the files one after another on a new thread, writing each to a
 * "compressed_<millis>_<name>" file. It then posts one outcome, followed by onComplete, to the
 * main thread. onStart runs at once on the calling thread. So do onError and onComplete when the
 * context is missing or the list is null or empty. cancel() only sets a volatile flag, which the
 * loop checks before each file.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;

/** Compresses picked images off the main thread and reports to compressCallback on it. */
public class ImageCompressor {
    public Context context;
    public FileHelper storage;
    public CompressCallback compressCallback;
    public volatile boolean cancelled;

    public interface CompressCallback {
        void onStart();

        void onSuccess(ArrayList<File> compressedImage);

        void onError(String message);

        void onComplete();

        void onCancel();
    }

    public void cancel() {
        cancelled = true;
    }

    public void compressImages(final ArrayList<File> files) {
        // The flag is reset on each run, so a cancel() made before this call has no effect.
        cancelled = false;
        final Handler handler = new Handler(Looper.getMainLooper());
        // The callback is captured once, so replacing compressCallback during a run does not
        // redirect that run's reports.
        final CompressCallback callback = compressCallback;
        if (callback != null) {
            callback.onStart();
        }
        if (context == null || files == null || files.isEmpty()) {
            if (callback != null) {
                callback.onError("Nothing to compress");
                callback.onComplete();
            }
            return;
        }
        final ImageCompressor2 compressor = new ImageCompressor2(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<File> results = new ArrayList<>();
                String error = null;
                for (File file : files) {
                    if (cancelled) {
                        break;
                    }
                    try {
                        results.add(compressor.compressToFile(file, "compressed_" + System.currentTimeMillis() + "_" + file.getName()));
                    } catch (Throwable th) {
                        // A failed file is skipped, and only the last failure's message is kept; a
                        // throwable without a message gives the text "null".
                        error = String.valueOf(th.getMessage());
                    }
                }
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        // Cancellation wins over results. Otherwise any compressed file means
                        // onSuccess and earlier failures go unreported: 2 of 3 succeeding still
                        // calls onSuccess with 2 files.
                        if (cancelled) {
                            callback.onCancel();
                        } else if (!results.isEmpty()) {
                            callback.onSuccess(results);
                        } else {
                            callback.onError(message != null ? message : "Compression failed");
                        }
                        callback.onComplete();
                    }
                });
            }
        }).start();
    }
}
