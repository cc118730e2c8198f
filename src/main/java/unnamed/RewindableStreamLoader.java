/*
 * Wraps one input stream so that every consumer asking for it gets it rewound to the mark set at
 * construction. The factory builds such loaders from raw streams, and close hands the stream's
 * buffer back through release.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/** Hands out a marked input stream, reset to its mark on each request. */
public final class RewindableStreamLoader implements StreamLoader<InputStream> {
    public final RewindableStream rewindableStream;

    public RewindableStreamLoader(InputStream is, ArrayPool byteArrayPool) {
        rewindableStream = new RewindableStream(is, byteArrayPool);
        // Allow rewinding within the first 5 MB.
        rewindableStream.mark(5 * 1024 * 1024);
    }

    @Override
    public InputStream get() throws IOException {
        // Each call resets the stream and then returns the same object, so each new reader starts
        // from the mark rather than from where the last reader stopped.
        rewindableStream.reset();
        return rewindableStream;
    }

    @Override
    public void close() {
        rewindableStream.release();
    }

    public static final class StreamLoaderFactory implements StreamLoader.Factory {

        public final ArrayPool byteArrayPool;

        public StreamLoaderFactory(ArrayPool byteArrayPool) {
            this.byteArrayPool = byteArrayPool;
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public StreamLoader build(Object data) {
            // The factory accepts Object, so data must be an InputStream or the cast throws
            // ClassCastException.
            InputStream stream = (InputStream) data;
            return new RewindableStreamLoader(stream, byteArrayPool);
        }
    }
}
