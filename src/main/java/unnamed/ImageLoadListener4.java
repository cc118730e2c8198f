/*
 * Hides an item holder's progress bar once its Glide image request ends, whichever way it ends.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ImageLoadListener4 implements RequestListener {
    public final MarketingAdapter.ItemHolder holder;

    /**
     * Only the holder is kept; the adapter argument is not stored.
     */
    public ImageLoadListener4(MarketingAdapter adapter, MarketingAdapter.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object obj, Target target, boolean isFirstResource) {
        // The progress bar is hidden on failure and on success. Both callbacks
        // return false.
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) obj;
        // Returning false lets Glide put the drawable on the target as usual.
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
