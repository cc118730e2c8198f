/*
 * Converts a decoded GIF drawable into a byte-array resource that holds the data of the drawable's
 * decoder.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public class ByteBufferTranscoder implements ResourceTranscoder<GifImageDrawable, byte[]> {
    @NonNull
    @Override
    public DecodedResource<byte[]> transcode(
            @NonNull DecodedResource<GifImageDrawable> toTranscode, @NonNull DecodeOptions options) {
        ByteBuffer byteBuffer = toTranscode.get().state.frameLoader.decoder.getData().asReadOnlyBuffer();
        AtomicReference bufferCache = ByteBufferArrays.bufferCache;
        ByteBufferArrays.ArrayView arrayView;
        // The backing array is considered only for a writable, array-backed buffer; the view keeps
        // the array's offset and the buffer's limit.
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            arrayView = new ByteBufferArrays.ArrayView(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
        } else {
            arrayView = null;
        }
        byte[] bytes;
        // The backing array is returned as is only when it starts at offset 0 and the limit covers
        // all of it; otherwise the bytes from 0 to the limit are copied, so a limit of 100 gives a
        // 100-byte array even if the backing array is larger.
        if (arrayView == null || arrayView.offset != 0 || arrayView.limit != arrayView.data.length) {
            ByteBuffer byteBufferAsReadOnlyBuffer = byteBuffer.asReadOnlyBuffer();
            byte[] copy = new byte[byteBufferAsReadOnlyBuffer.limit()];
            ((Buffer) byteBufferAsReadOnlyBuffer).position(0);
            byteBufferAsReadOnlyBuffer.get(copy);
            bytes = copy;
        } else {
            bytes = byteBuffer.array();
        }
        return new ByteArrayResource(bytes);
    }
}
