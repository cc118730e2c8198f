/*
 * Loads images through Glide into views or targets, or only into its cache. Every public method
 * builds a request with drawable() or bitmap(). Those get a RequestManager from glide() and apply
 * the listener, the cache skip and the priority through options(). The into helpers then do
 * nothing when either the request or its destination is null. Most overloads differ only in which
 * of those settings they pass and whether they decode a Drawable or a Bitmap. The only stored
 * state is the context given to the constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads images with Glide: into views, into targets, or ahead of time. Listeners hear every
 * outcome; a context that is gone makes a call do nothing.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class GlideImageLoader implements ImageLoaderImpl, DefaultImageLoader {
    public static final String TAG = "GlideImageLoader";
    // Fixed for the loader's lifetime. When it is an Activity, its finishing or destroyed state
    // decides, on each call, whether any load happens at all.
    public final Context context;

    /** Told whether an image made it into its view. */
    public interface ImageLoadListener {
        void onLoadSuccess();

        void onLoadFailed(String error);
    }

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    // Returns null instead of a manager when the context is null, belongs to an Activity that is
    // finishing or destroyed, or makes Glide.with throw. The error is logged in the last case, and
    // a null here makes the whole call a no-op.
    private RequestManager glide() {
        if (context == null || (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))) {
            return null;
        }
        try {
            return Glide.with(context);
        } catch (Throwable e) {
            Log.e(TAG, "glide: " + e);
            return null;
        }
    }

    // Applies only the settings given. A null listener or priority leaves Glide's default, and
    // skipCache turns off both the memory cache and the disk cache for this request.
    private static <T> RequestBuilder<T> options(RequestBuilder<T> builder, RequestListener listener, boolean skipCache, Priority priority) {
        if (listener != null) {
            builder = builder.listener(listener);
        }
        if (skipCache) {
            builder = builder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return priority != null ? builder.priority(priority) : builder;
    }

    // Decodes to a Drawable. It returns null when glide() yields no manager, and the into helpers
    // pass over that null.
    private RequestBuilder<Drawable> drawable(String url, RequestListener listener, boolean skipCache, Priority priority) {
        RequestManager manager = glide();
        return manager == null ? null : options(manager.load(url), listener, skipCache, priority);
    }

    // Same as drawable(), but calls asBitmap() before load so that targets receive a Bitmap.
    private RequestBuilder<Bitmap> bitmap(String url, RequestListener listener, boolean skipCache, Priority priority) {
        RequestManager manager = glide();
        return manager == null ? null : options(manager.asBitmap().load(url), listener, skipCache, priority);
    }

    // Skipping a null view or builder turns a dead context or a missing view into silence instead
    // of an exception.
    private static void into(RequestBuilder builder, ImageView imageView) {
        if (builder != null && imageView != null) {
            builder.into(imageView);
        }
    }

    private static void into(RequestBuilder builder, Target target) {
        if (builder != null && target != null) {
            builder.into(target);
        }
    }

    @Override
    public void load(ImageView imageView, String url, RequestListener listener) {
        into(drawable(url, listener, false, null), imageView);
    }

    // Adapts Glide's callbacks to ImageLoadListener. A failure with no exception reports an empty
    // message instead of null.
    public void load(ImageView imageView, String url, ImageLoadListener listener) {
        into(drawable(url, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadFailed(e != null ? e.getMessage() : "");
                }
                // Returning false from both callbacks lets Glide still set the image or error
                // drawable on the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadSuccess();
                }
                return false;
            }
        }, false, null), imageView);
    }

    @Override
    public void load(ImageView imageView, String url, RequestListener listener, boolean skipCache) {
        into(drawable(url, listener, skipCache, null), imageView);
    }

    // Uses the default caches and decodes a Bitmap for the target.
    @Override
    public void load(String url, RequestListener listener, Target target, Priority priority) {
        into(bitmap(url, listener, false, priority), target);
    }

    @Override
    public void load(String url, RequestListener listener, Target target, int width, int height, Priority priority) {
        // Passes through to loadSizedBitmap, so a width or height of 0 or less loads at full size.
        loadSizedBitmap(url, listener, target, width, height, priority);
    }

    @Override
    public void loadImage(ImageView imageView, String url, RequestListener listener) {
        into(drawable(url, listener, false, null), imageView);
    }

    @Override
    public void loadImage(ImageView imageView, String url, RequestListener listener, boolean skipCache) {
        into(drawable(url, listener, skipCache, null), imageView);
    }

    @Override
    public void loadImage(ImageView imageView, String url, RequestListener listener, Priority priority) {
        into(drawable(url, listener, false, priority), imageView);
    }

    @Override
    public void loadImage(ImageView imageView, String url, RequestListener listener, boolean skipCache, Priority priority) {
        into(drawable(url, listener, skipCache, priority), imageView);
    }

    /** Loads into the target (which shows the view's image), or into the view without one. */
    @Override
    public void loadImage(ImageView imageView, String url, RequestListener listener, Target target, Priority priority) {
        // A Drawable request goes to the target when there is one; the view receives the image
        // only when the target is null.
        if (target != null) {
            into(drawable(url, listener, false, priority), target);
        } else {
            into(drawable(url, listener, false, priority), imageView);
        }
    }

    @Override
    public void loadImage(String url, RequestListener listener, Target target, boolean skipCache, Priority priority) {
        into(bitmap(url, listener, skipCache, priority), target);
    }

    @Override
    public void loadImageWithSize(ImageView imageView, String url, RequestListener listener, int width, int height, Priority priority) {
        RequestBuilder<Drawable> builder = drawable(url, listener, false, priority);
        // The override fixes the decode size to width by height, whatever the size of the view.
        into(builder != null ? builder.override(width, height) : null, imageView);
    }

    @Override
    public void loadInto(ImageView imageView, int drawableResId) {
        // A resource id needs no URL handling, so the manager is used directly; only a dead
        // context or a null view stops it.
        RequestManager manager = glide();
        if (manager != null && imageView != null) {
            manager.load(drawableResId).into(imageView);
        }
    }

    @Override
    public void loadInto(ImageView imageView, String url, RequestListener listener) {
        into(drawable(url, listener, false, null), imageView);
    }

    @Override
    public void loadInto(ImageView imageView, String url, RequestListener listener, boolean skipCache) {
        into(drawable(url, listener, skipCache, null), imageView);
    }

    @Override
    public void loadInto(ImageView imageView, String url, RequestListener listener, boolean skipCache, Priority priority) {
        into(drawable(url, listener, skipCache, priority), imageView);
    }

    @Override
    public void loadDrawable(ImageView imageView, String url, RequestListener listener, Priority priority) {
        into(drawable(url, listener, false, priority), imageView);
    }

    @Override
    public void loadDrawable(String url, RequestListener listener, Target target, boolean skipCache, Priority priority) {
        into(drawable(url, listener, skipCache, priority), target);
    }

    /** The bitmap goes to the target; the view only keeps the request from outliving it. */
    @Override
    public void loadBitmap(ImageView imageView, String url, RequestListener listener, Target target, Priority priority) {
        into(bitmap(url, listener, false, priority), target);
    }

    @Override
    public void loadBitmap(String url, RequestListener listener, Target target, Priority priority) {
        into(bitmap(url, listener, false, priority), target);
    }

    @Override
    public void loadBitmap(String url, RequestListener listener, Target target, boolean skipCache, Priority priority) {
        into(bitmap(url, listener, skipCache, priority), target);
    }

    @Override
    public void loadBitmapIntoTarget(String url, RequestListener listener, Target target, Priority priority) {
        into(bitmap(url, listener, false, priority), target);
    }

    @Override
    public void loadSizedBitmap(String url, RequestListener listener, Target target, int width, int height, Priority priority) {
        RequestBuilder<Bitmap> builder = bitmap(url, listener, false, priority);
        // The override is applied only when both sizes are positive. With width 0 and height 300
        // the bitmap loads at its natural size.
        into(builder != null && width > 0 && height > 0 ? builder.override(width, height) : builder, target);
    }

    /** Downloads the image into Glide's cache ahead of use; both listeners hear the result. */
    @Override
    public void loadWithPriority(String url, RequestListener listener, RequestListener listener2, boolean skipCache, Priority priority) {
        // The first listener is attached through options() and the second is added with
        // addListener, so both hear the outcome. preload() fetches the image with no view or
        // target.
        RequestBuilder<Drawable> builder = drawable(url, listener, skipCache, priority);
        if (builder != null) {
            (listener2 != null ? builder.addListener(listener2) : builder).preload();
        }
    }

    @Override
    public void loadWithPriority(ImageView imageView, String url, RequestListener listener, boolean skipCache, Priority priority) {
        into(drawable(url, listener, skipCache, priority), imageView);
    }

    @Override
    public void loadWithListeners(ImageView imageView, String url, RequestListener listener, RequestListener listener2, Priority priority) {
        RequestBuilder<Bitmap> builder = bitmap(url, listener, false, priority);
        // Decodes a Bitmap even though the destination is a view, and the second listener is added
        // only when it is not null.
        into(builder != null && listener2 != null ? builder.addListener(listener2) : builder, imageView);
    }

    @Override
    public void clear(ImageView imageView) {
        // Needs a live manager as well. After the context's Activity is destroyed, clear does
        // nothing, so any request still in flight is left to Glide's own lifecycle handling.
        RequestManager manager = glide();
        if (manager != null && imageView != null) {
            manager.clear(imageView);
        }
    }

    @Override
    public void clearImage(ImageView imageView) {
        // clearImage and cancelLoad both go through clear(), so all three behave the same way.
        clear(imageView);
    }

    @Override
    public void cancelLoad(ImageView imageView) {
        clear(imageView);
    }
}
