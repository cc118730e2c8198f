/*
 * Runnable that tells the ads loader of the AdsMediaSource which owns the given prepare listener
 * that one ad has finished preparing, identifying that ad by the media period id passed to the
 * constructor.
 */
package unnamed;

import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;

public final class AdPrepareRunnable implements Runnable {
    public final AdsMediaSource.AdPrepareListener listener;
    public final MediaSource.MediaPeriodId mediaPeriodId;

    @Override
    public final void run() {
        AdsMediaSource.AdPrepareListener listener = this.listener;
        MediaPeriodId periodId = this.mediaPeriodId;
        // The source is passed as the first argument, followed by the period's ad group index and
        // its index within that group.
        listener.this$0.adsLoader.handlePrepareComplete(listener.this$0, periodId.adGroupIndex, periodId.adIndexInAdGroup);
    }

    public AdPrepareRunnable(AdsMediaSource.AdPrepareListener listener, MediaSource.MediaPeriodId mediaPeriodId) {
        this.listener = listener;
        this.mediaPeriodId = mediaPeriodId;
    }
}
