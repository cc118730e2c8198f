/*
 * Glide request listener that sets the view holder's loading view to GONE when a drawable load
 * either fails or succeeds. Both callbacks return false, so Glide still passes the result on to
 * the target's own handling.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Hides the view holder's loading view once a load has finished, whether it failed or not.
 */
public class HideViewOnFailureListener implements RequestListener<Drawable> {

    public final ImageListAdapter.ViewHolder viewHolder;

    /**
     * Only the view holder is kept; the adapter argument is not stored.
     */
    public HideViewOnFailureListener(ImageListAdapter adapter, ImageListAdapter.ViewHolder viewHolder) {
        super();
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        viewHolder.loadingView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        viewHolder.loadingView.setVisibility(View.GONE);

        return false;
    }
}
