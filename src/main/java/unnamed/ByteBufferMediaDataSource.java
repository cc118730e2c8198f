/*
 * Serves an in-memory ByteBuffer to MediaDataSource readers; the size is the buffer's limit, and
 * each read repositions the buffer it keeps.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

public class ByteBufferMediaDataSource extends MediaDataSource {

        public final ByteBuffer buffer;

        public ByteBufferMediaDataSource(MediaDecoder.ByteBufferSource source, ByteBuffer buffer) {
            this.buffer = buffer;
        }

        @Override
        public void close() {
        }

        @Override
        public long getSize() {
            return buffer.limit();
        }

        @Override
        public int readAt(long position, byte[] buffer, int offset, int size) {
            // Reads at or past the limit return -1 for end of data. Otherwise up to size bytes are
            // copied: limit 100, position 90 and size 32 copy 10 bytes.
            if (position >= this.buffer.limit()) {
                return -1;
            }
            this.buffer.position((int)position);
            int n = Math.min(size, this.buffer.remaining());
            this.buffer.get(buffer, offset, n);
            return n;
        }
    }
