package unnamed;

import android.graphics.drawable.Drawable;

public class ImageLoadListener4 implements RequestListener {
    public final MarketingAdapter.ItemHolder holder;

    public ImageLoadListener4(MarketingAdapter adapter, MarketingAdapter.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(LoadException exception, Object obj, Target2 target, boolean isFirstResource) {
        // The progress bar is hidden on failure and on success; 8 is View.GONE. Both callbacks
        // return false.
        holder.progressBar.setVisibility(8);
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object model, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) obj;
        holder.progressBar.setVisibility(8);
        return false;
    }
}
