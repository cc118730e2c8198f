/*
 * Passes one stored exception to every DRM event dispatcher it is applied to, by calling
 * drmSessionManagerError on each.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;

public final class DrmErrorConsumer implements Consumer {

    public final Exception exception;

    public DrmErrorConsumer(Exception exc) {
        this.exception = exc;
    }

    @Override
    public final void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmSessionManagerError(this.exception);
    }
}
