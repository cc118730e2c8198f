/*
 * Handles an error from a compression run: prints its stack trace and, if the compressor has a
 * listener, reports the failure and then the error message.
 */
package unnamed;

import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

import io.reactivex.functions.Consumer;

import java.io.File;

/** Reports a failed compression to the remover screen's listener. */
public class CompressErrorConsumer implements Consumer<Throwable> {
    public final ResourceCompressor compressor;
    public final File file;
    public final boolean isPNG;
    public final boolean isRetry;

    public CompressErrorConsumer(ResourceCompressor compressor, File file, boolean isPNG, boolean isRetry) {
        this.compressor = compressor;
        this.file = file;
        this.isPNG = isPNG;
        this.isRetry = isRetry;
    }

    @Override
    public void accept(Throwable error) {
        error.printStackTrace();
        ResourceCompressor.CompressionCallback cb = compressor.listener;
        if (cb != null) {
            ((ObBgRemoverMainActivity.CompressListener) cb).onCompressFailed();
            ((ObBgRemoverMainActivity.CompressListener) cb).onError(String.valueOf(error.getMessage()));
        }
    }
}
