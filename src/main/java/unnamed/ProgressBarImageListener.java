package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Hides the progress bar when an image load ends, whether it failed or succeeded.
 */
public class ProgressBarImageListener implements ImageRequestListener {
    public final ProgressBar progressBar;

    public ProgressBarImageListener(AdPagerAdapter pagerAdapter, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(LoadException loadException, Object model, ImageTarget target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // Both callbacks return false and do nothing else with the result.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
