/*
 * Glide request listener that hides a card's progress view once its image load succeeds or fails.
 * Both callbacks go through one private helper, and subclasses hand their own view to the
 * protected constructor.
 */
package unnamed;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides a template card's spinner once its image has loaded or failed; the other cards' listeners extend it.
 */
public class CardImageListener implements RequestListener<Object> {
    private final View progressBar;

    public CardImageListener(CardAdapter.CardViewHolder holder) {
        this(holder.progressBar);
    }

    protected CardImageListener(View progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        return hideProgress();
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        return hideProgress();
    }

    private boolean hideProgress() {
        // A null view is skipped, so a holder without a spinner still loads its image.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Returning false lets Glide go on to set the image or error drawable on the target as
        // usual.
        return false;
    }
}
