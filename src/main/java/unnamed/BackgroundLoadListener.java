package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;

import android.graphics.drawable.Drawable;

import com.ui.activity.EditActivity;

/**
 * Preload of one rewritten template image: a loaded image is counted by the second pass, which
 * launches the editor once all are in. ImageLoadErrorListener counts a failed one.
 */
public class BackgroundLoadListener implements RequestListener {
    public final EditActivity editActivity;

    public BackgroundLoadListener(EditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        if (EditActivity.isActivityAlive(editActivity)) {
            EditActivity.handleImageDownloaded(editActivity, true);
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        return false;
    }

}
