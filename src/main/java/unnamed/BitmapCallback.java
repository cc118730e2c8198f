/*
 * Callbacks for bitmap work that allocate a bitmap of a given size and config and report progress,
 * success or error.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback
{
    Bitmap createBitmap(int heightInPixels, int widthInPixels, Bitmap.Config configuration);

    void onSuccess(Bitmap bitmap);

    void onProgress(int bitmapType);

    void onError();
}
