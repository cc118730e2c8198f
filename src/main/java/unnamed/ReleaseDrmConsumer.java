/*
 * Releases the DRM session reference held by each `SampleQueue.SharedSampleMetadata` passed to it,
 * through one shared instance.
 */
package unnamed;

import com.google.android.exoplayer2.source.SampleQueue;
import com.google.android.exoplayer2.util.Consumer;

public final class ReleaseDrmConsumer implements Consumer {
    public static final ReleaseDrmConsumer INSTANCE = new ReleaseDrmConsumer();

    @Override
    public final void accept(Object obj) {
        ((SampleQueue.SharedSampleMetadata) obj).drmSessionReference.release();
    }
}
