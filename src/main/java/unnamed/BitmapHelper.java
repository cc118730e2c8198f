package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

/**
 * A pool of bitmaps for the shape crop: createBitmap reuses a pooled bitmap of the right size
 * and config when there is one, recycleBitmap hands a bitmap back. The application sets the
 * instance with its pool size in bytes.
 */
public class BitmapHelper {
    private static final long DEFAULT_POOL_SIZE = 10 * 1024 * 1024;

    public static BitmapHelper instance;

    public final BitmapCache bitmapCache;

    public BitmapHelper(long maxSizeBytes) {
        this.bitmapCache = new BitmapCache(maxSizeBytes);
    }

    public static synchronized BitmapHelper getInstance() {
        if (instance == null) {
            instance = new BitmapHelper(DEFAULT_POOL_SIZE);
        }
        return instance;
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return getInstance().bitmapCache.pool.get(width, height, config);
    }

    /**
     * Puts a bitmap back into the pool; the pool recycles what it cannot keep.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            getInstance().bitmapCache.pool.put(bitmap);
        }
    }

    public static class BitmapCache {
        public final LruBitmapPool pool;

        public BitmapCache(long maxSizeBytes) {
            this.pool = new LruBitmapPool(maxSizeBytes);
        }

        /**
         * Recycles every pooled bitmap.
         */
        public void clear() {
            pool.clearMemory();
        }

        /**
         * Releases pooled bitmaps for the given ComponentCallbacks2 trim level.
         */
        public void trimMemory(int level) {
            pool.trimMemory(level);
        }
    }
}
