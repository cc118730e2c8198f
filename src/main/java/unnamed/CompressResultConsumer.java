/*
 * Takes the file from a compression run and chooses between another pass and a report to the
 * compressor's listener.
 */
package unnamed;

import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

import io.reactivex.functions.Consumer;

import java.io.File;

/** Receives the compressed file: still over the upload limit means one more, smaller pass. */
public class CompressResultConsumer implements Consumer<File> {
    public final ResourceCompressor compressor;
    public final File file;
    public final boolean isPNG;
    public final boolean isRetry;

    public CompressResultConsumer(ResourceCompressor compressor, File file, boolean isPNG, boolean isRetry) {
        this.compressor = compressor;
        this.file = file;
        this.isPNG = isPNG;
        this.isRetry = isRetry;
    }

    @Override
    public void accept(File result) {
        ResourceCompressor.CompressionCallback cb = compressor.listener;
        // A result over 1,000,000 bytes starts another compress of the same source with the same
        // flags while the shared retryCount is under 5; once it reaches 5, a large result is
        // reported as success.
        if (result != null && result.length() > 1000000 && compressor.retryCount < 5) {
            compressor.retryCount++;
            compressor.compress(file, isPNG, isRetry);
            return;
        }
        if (cb == null) {
            return;
        }
        cb.onHideProgressBar();
        // A null or empty file counts as failure; the progress bar is hidden first either way.
        if (result == null || result.length() == 0) {
            ((ObBgRemoverMainActivity.CompressListener) cb).onCompressFailed();
            ((ObBgRemoverMainActivity.CompressListener) cb).onError("getting null crash.");
        } else {
            ((ObBgRemoverMainActivity.CompressListener) cb).onCompressSuccess(result);
        }
    }
}
