/*
 * Lets an already decoded Bitmap go through the decoder pipeline: handles accepts every source,
 * and decode wraps it in a BitmapResource, ignoring the requested width, height and options.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/** Wraps an in-memory {@link Bitmap} as a resource without decoding it. */
public final class BitmapResourceDecoder implements ResourceDecoder<Bitmap, Bitmap> {
    public BitmapResourceDecoder() {}

    @Override
    public boolean handles(Bitmap source, DecodeOptions options) {
        return true;
    }

    @Override
    public DecodedResource<Bitmap> decode(
            Bitmap source, int width, int height, DecodeOptions options) {
        return new BitmapResource(source);
    }

    public static final class BitmapResource implements DecodedResource<Bitmap> {
        public final Bitmap bitmap;

        public BitmapResource(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @NonNull
        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public Bitmap get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            // The size is computed from the bitmap by HashUtils.getBitmapByteSize.
            return HashUtils.getBitmapByteSize(bitmap);
        }

        @Override
        public void recycle() {}
    }
}
