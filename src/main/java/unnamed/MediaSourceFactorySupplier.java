package unnamed;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.common.base.Supplier;

/**
 * Guava Supplier that returns the same MediaSource.Factory given at construction on every get
 * call.
 */
public final class MediaSourceFactorySupplier implements Supplier {
    public final MediaSource.Factory factory;

    public MediaSourceFactorySupplier(MediaSource.Factory factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        return this.factory;
    }
}
