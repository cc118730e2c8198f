/*
 * Glide target bound to the holder's front image view: the superclass sets the loaded drawable or
 * the error drawable, then either outcome hides the holder's spinner if it has one.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a page preview in its image view and hides the spinner when it arrives.
 */
public class PreviewTargetCallback extends DrawableImageViewTarget {
    public final AspectRatioAdapter.PreviewViewHolder holder;

    public PreviewTargetCallback(AspectRatioAdapter.PreviewViewHolder holder) {
        super(holder.frontImage);
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // Super runs first so the image is in place before the spinner goes away.
        super.onResourceReady(resource, transition);
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // On failure the spinner is hidden too, leaving whatever error drawable Glide supplies.
        super.onLoadFailed(errorDrawable);
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
    }
}
