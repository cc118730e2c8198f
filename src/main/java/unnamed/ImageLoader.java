/*
 * Declares the image-loading calls of the screens as overloads. They differ in destination (an
 * ImageView or a Glide Target), an optional size, a Priority, one or two RequestListeners and a
 * skipCache flag. Only loadSized has a body; it forwards to the sized load, and every other method
 * is left to the implementing class. Callers choose an overload by what they hold, and the
 * interface imposes no order of calls.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Image loading as the screens and adapters use it; GlideImageLoader is the implementation.
 */
public interface ImageLoader extends BaseImageLoader {

    void load(ImageView imageView, String url, RequestListener listener);

    void load(ImageView imageView, String url, RequestListener listener, boolean skipCache);

    /**
     * These forms take no view; the result goes to the given Target.
     */
    void load(String url, RequestListener listener, Target target, Priority priority);

    void load(String url, RequestListener listener, Target target, int width, int height, Priority priority);

    /**
     * The float sizes are cast, which truncates toward zero: 120.9 by 80.5 is requested as 120 by
     * 80, and a size below 1 becomes 0.
     */
    default void loadSized(String url, float width, float height, RequestListener listener, Target target, Priority priority) {
        load(url, listener, target, (int) width, (int) height, priority);
    }

    void loadImage(ImageView imageView, String url, RequestListener listener);

    void loadImage(ImageView imageView, String url, RequestListener listener, boolean skipCache);

    void loadImage(ImageView imageView, String url, RequestListener listener, Priority priority);

    void loadImage(ImageView imageView, String url, RequestListener listener, boolean skipCache, Priority priority);

    void loadImage(ImageView imageView, String url, RequestListener listener, Target target, Priority priority);

    void loadImage(String url, RequestListener listener, Target target, boolean skipCache, Priority priority);

    void loadImageWithSize(ImageView imageView, String url, RequestListener listener, int width, int height, Priority priority);

    void loadInto(ImageView imageView, int drawableResId);

    void loadInto(ImageView imageView, String url, RequestListener listener);

    void loadInto(ImageView imageView, String url, RequestListener listener, boolean skipCache);

    void loadInto(ImageView imageView, String url, RequestListener listener, boolean skipCache, Priority priority);

    void loadDrawable(ImageView imageView, String url, RequestListener listener, Priority priority);

    void loadDrawable(String url, RequestListener listener, Target target, boolean skipCache, Priority priority);

    void loadBitmap(ImageView imageView, String url, RequestListener listener, Target target, Priority priority);

    void loadBitmap(String url, RequestListener listener, Target target, Priority priority);

    void loadBitmap(String url, RequestListener listener, Target target, boolean skipCache, Priority priority);

    void loadBitmapIntoTarget(String url, RequestListener listener, Target target, Priority priority);

    void loadSizedBitmap(String url, RequestListener listener, Target target, int width, int height, Priority priority);

    /**
     * Two overloads share this name: one takes a second RequestListener and no view, the other a
     * view and one listener.
     */
    void loadWithPriority(String url, RequestListener listener, RequestListener listener2, boolean skipCache, Priority priority);

    void loadWithPriority(ImageView imageView, String url, RequestListener listener, boolean skipCache, Priority priority);

    void loadWithListeners(ImageView imageView, String url, RequestListener listener, RequestListener listener2, Priority priority);

    /**
     * Three separate clearing entry points are declared; what each releases is up to the
     * implementing class.
     */
    void clear(ImageView imageView);

    void clearImage(ImageView imageView);

    void cancelLoad(ImageView imageView);
}
