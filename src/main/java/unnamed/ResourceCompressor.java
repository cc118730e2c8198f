/*
 * Shared compressor that shrinks an image file on a background thread into a temp folder. Call
 * init first to set the context and the TempBgRemoval folder. compress then configures an
 * ImageCompressor2 with the current size limits, runs it on the io scheduler and delivers the
 * outcome on the main thread to CompressResultConsumer or CompressErrorConsumer. Each compress
 * call disposes the previous subscription, so only one job stays active.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Objects;

public class ResourceCompressor
{
    public interface CompressionCallback { void onHideProgressBar(); void onCompressionFailed(String error); }
    public static final String TAG = "oe1";
    /**
     * Shared instance, created by getInstance on first use.
     */
    public static ResourceCompressor instance;

    public Disposable disposable;
    public int compressMode;
    public CompressionCallback listener;
    public Context context;

    // Compress configuration
    public int retryCount = 1;
    /**
     * The limits carry over between calls. Each retry halves the values left by the previous call,
     * e.g. 1024 to 512 to 256, and a first attempt resets both to 1024.
     */
    public int maxHeight = 1024;
    public int maxWidth = 1024;

    public FileHelper storage;
    public StringBuffer tempPath;

    // For getting current instance
    public static ResourceCompressor getInstance()
    {
        Logger2.info(TAG, " >>> CS_MyDesignResourcesCompressorAsync <<< ");
        if (instance == null)
        {
            Logger2.info(TAG, " CS_MyDesignResourcesCompressorAsync getInstance : Getting NULL create New ");
            instance = new ResourceCompressor();
        }
        return instance;
    }

    /**
     * Disposing the subscription stops any pending result or error from reaching the consumers.
     */
    public void cancelAll()
    {
        Logger2.info(TAG, " >>> cancelAllPendingRequest <<< :  -> ");
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    public ResourceCompressor()
    {
        Logger2.info(TAG, " >>> CS_MyImageCompressorAsync constructor <<< ");
    }

    // Initializing required
    public void init(Context context)
    {
        this.context = context;
        this.context = context;
        if (storage == null)
            storage = new FileHelper(context);

        // Rebuilt on each init, so the temp folder follows the storage base path as it is at that
        // moment.
        tempPath = new StringBuffer();
        if (storage == null)
        {
            storage = new FileHelper(this.context);
        }
        tempPath.append(storage.getBasePath()).append(File.separator).append("TempBgRemoval");
        // Resets the counter so the next compress counts as a first attempt unless isRetry is set.
        retryCount = 1;
    }

    public void compress(final File file, boolean isPNG, boolean isRetry)
    {
        // Needs a context accepted by NetworkUtils.isValidContext and a file longer than zero
        // bytes, and a missing file reports 0. Otherwise the listener gets onCompressFailed and an
        // error message.
        if (NetworkUtils.isValidContext(context) && file.length() > 0)
        {
            try
            {
                // retries work with halved size limits
                if (retryCount > 1 || isRetry)
                {
                    maxHeight = maxHeight / 2;
                    maxWidth = maxWidth / 2;
                } else
                {
                    maxHeight = 1024;
                    maxWidth = 1024;
                }

                Logger2.info(TAG, "compressImage: maxHeight - > " + maxHeight);
                Logger2.info(TAG, "compressImage: maxWidth - > " + maxWidth);
                final ImageCompressor2 compressor = new ImageCompressor2(context);
                if (isPNG)
                {
                    compressor.format = Bitmap.CompressFormat.PNG;
                } else
                {
                    compressor.format = Bitmap.CompressFormat.JPEG;
                }
                // The limits become the compressor's target size, and the output goes to the temp
                // folder from init instead of the cache default.
                compressor.width = maxWidth;
                compressor.height = maxHeight;
                compressor.directory = new String(tempPath);

                // The output name is fixed, so each run overwrites the previous temp file, and the
                // extension follows the chosen format.
                final String name = "bgRemoverCompress" + (isPNG ? ".PNG" : ".JPEG");
                CompressFileSource fileSource = new CompressFileSource(compressor, file, name);
                int bufferSize = Flowable.bufferSize();
                Flowable<File> source = Flowable.fromCallable(fileSource);
                Scheduler workScheduler = Schedulers.io();
                Objects.requireNonNull(workScheduler, "scheduler == null");
                Flowable<File> subscribedSource = source.subscribeOn(workScheduler);
                Scheduler resultScheduler = AndroidSchedulers.mainThread();
                Objects.requireNonNull(resultScheduler, "scheduler is null");
                // Any running job is disposed before the new subscription replaces it, so only the
                // latest call's outcome reaches the consumers.
                cancelAll();
                // Both consumers receive the original file and flags along with the outcome.
                disposable = subscribedSource.observeOn(resultScheduler, false)
                        .subscribe(new CompressResultConsumer(this, file, isPNG, isRetry),
                                new CompressErrorConsumer(this, file, isPNG, isRetry));
            } catch (Exception e)
            {
                // Setup failures go to the listener, which must be the main activity's
                // CompressListener or the cast throws.
                CompressionCallback cb = listener;
                if (cb != null)
                {
                    ((ObBgRemoverMainActivity.CompressListener) cb).onCompressFailed();
                    ((ObBgRemoverMainActivity.CompressListener) cb).onError("getting null crash.");
                }
                e.printStackTrace();
            }
        } else
        {
            CompressionCallback cb = listener;
            if (cb != null)
            {
                ((ObBgRemoverMainActivity.CompressListener) cb).onCompressFailed();
                ((ObBgRemoverMainActivity.CompressListener) cb).onError("getting null crash.");
            }
        }
    }
}
