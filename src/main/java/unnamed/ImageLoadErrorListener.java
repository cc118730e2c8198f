package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;

import android.view.View;

/**
 * Hides the progress bar whether the image load fails or succeeds, so it does not stay visible
 * after either result. For EditActivity's preload, a failed image is counted by its second pass.
 */
public class ImageLoadErrorListener implements RequestListener {
    public final SampleImageAdapter.PreviewHolder holder;
    public final com.ui.activity.EditActivity preloader;

    public ImageLoadErrorListener(SampleImageAdapter.PreviewHolder previewHolder) {
        this.holder = previewHolder;
        this.preloader = null;
    }

    public ImageLoadErrorListener(com.ui.activity.EditActivity preloader) {
        this.holder = null;
        this.preloader = preloader;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        if (this.holder != null) this.holder.progressBar.setVisibility(View.GONE);
        if (com.ui.activity.EditActivity.isActivityAlive(this.preloader)) {
            com.ui.activity.EditActivity.handleImageDownloaded(this.preloader, false);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (this.holder != null) this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
