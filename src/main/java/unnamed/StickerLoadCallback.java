package unnamed;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides a sticker cell's spinner once its thumbnail has loaded or failed.
 */
public class StickerLoadCallback implements RequestListener<Object> {
    public final StickerAdapter adapter;
    public final StickerAdapter.StickerViewHolder holder;

    public StickerLoadCallback(StickerAdapter adapter, StickerAdapter.StickerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
        return false;
    }
}
