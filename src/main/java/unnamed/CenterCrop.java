/*
 * Scales a bitmap uniformly until it covers the n by n2 target, then centres it so the overflow is
 * cut equally from both sides. The result is drawn into a pooled bitmap. Every instance is equal,
 * hashes the same and writes the same fixed bytes into the disk cache key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.security.MessageDigest;

public class CenterCrop extends BitmapTransformation
{
    public static final byte[] ID_BYTES = "n80".getBytes(CacheKey.CHARSET);
    
    @Override
    public void updateDiskCacheKey(final MessageDigest messageDigest) {
        messageDigest.update(CenterCrop.ID_BYTES);
    }
    
    @Override
    public Bitmap transform(final BitmapPool bitmapPool, final Bitmap bitmap, final int n, final int n2) {
        final Paint default_PAINT = TransformationUtils.DEFAULT_PAINT;
        Bitmap bitmap2;
        // A bitmap already at the target size is returned as is, with no pool allocation.
        if (bitmap.getWidth() == n && bitmap.getHeight() == n2) {
            bitmap2 = bitmap;
        }
        else {
            final Matrix matrix = new Matrix();
            // Cross-multiplying compares aspect ratios without division. For a 200x100 source and
            // a 100x100 target, n3=20000 and n4=10000, so the scale is 100/100=1 and
            // n7=(100-200)*0.5=-50, shifting the image left to trim 50 pixels from each side.
            final int n3 = n2 * bitmap.getWidth();
            final int n4 = n * bitmap.getHeight();
            float n5;
            float n6;
            float n7;
            if (n3 > n4) {
                n5 = (float) n2 / bitmap.getHeight();
                n6 = 0.0f;
                n7 = (n - bitmap.getWidth() * n5) * 0.5f;
            }
            else {
                n5 = (float) n / bitmap.getWidth();
                n6 = (n2 - bitmap.getHeight() * n5) * 0.5f;
                n7 = 0.0f;
            }
            matrix.setScale(n5, n5);
            // The offsets are cast to whole pixels before translating.
            matrix.postTranslate((int)(n7 + 0.5f), (int)(n6 + 0.5f));
            final Bitmap value = bitmapPool.get(n, n2, TransformationUtils.getAlphaSafeConfig(bitmap));
            // The output copies the source's alpha flag, so transparency is kept.
            value.setHasAlpha(bitmap.hasAlpha());
            TransformationUtils.applyMatrix(bitmap, value, matrix);
            bitmap2 = value;
        }
        return bitmap2;
    }
    
    @Override
    public boolean equals(final Object o) {
        return o instanceof CenterCrop;
    }
    
    @Override
    public int hashCode() {
        return -599754482;
    }
}
