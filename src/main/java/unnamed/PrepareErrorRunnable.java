/*
 * Runnable that reports an ad preparation IOException to the ads loader of the listener's owning
 * AdsMediaSource. It passes that source, the failed ad's group index and its index within the
 * group, both taken from the media period id, and the exception.
 */
package unnamed;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;

import java.io.IOException;

public final class PrepareErrorRunnable implements Runnable {
    public final AdsMediaSource.AdPrepareListener adPrepareListener;
    public final IOException exception;
    public final MediaSource.MediaPeriodId mediaPeriodId;

    /**
     * All three values are captured when the runnable is built, so it can be posted and run later.
     */
    public PrepareErrorRunnable(AdsMediaSource.AdPrepareListener adPrepareListener, MediaSource.MediaPeriodId mediaPeriodId, IOException iOException) {
        this.adPrepareListener = adPrepareListener;
        this.mediaPeriodId = mediaPeriodId;
        this.exception = iOException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdsMediaSource.AdPrepareListener adPrepareListener = this.adPrepareListener;
        adPrepareListener.this$0.adsLoader.handlePrepareError(adPrepareListener.this$0, this.mediaPeriodId.adGroupIndex, this.mediaPeriodId.adIndexInAdGroup, this.exception);
    }
}
