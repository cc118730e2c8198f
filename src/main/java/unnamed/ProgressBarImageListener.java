/*
 * Hides a progress bar once a Glide image request ends, whether it fails or succeeds.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressBarImageListener implements RequestListener {
    public final ProgressBar progressBar;

    public ProgressBarImageListener(AdPagerAdapter pagerAdapter, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(GlideException loadException, Object model, Target target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide go on with its normal failure handling, such as putting an
        // error drawable on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide set the loaded resource on the target as usual, after the bar
        // is hidden.
        return false;
    }
}
