/*
 * Guava supplier that builds a new ExoPlayer DefaultMediaSourceFactory with default extractors
 * from the stored context on each get call, so every caller receives a fresh factory.
 */
package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.common.base.Supplier;

public final class MediaSourceFactorySupplier2 implements Supplier {
    public final Context context;

    public MediaSourceFactorySupplier2(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        Context context = this.context;
        return new DefaultMediaSourceFactory(context, new DefaultExtractorsFactory());
    }
}
