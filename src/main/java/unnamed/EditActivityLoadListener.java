/*
 * A Glide listener for an edit screen image: a failed load tells the activity the download did not
 * succeed if the activity is still alive.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;

import android.graphics.drawable.Drawable;

import com.ui.activity.EditActivity;

public class EditActivityLoadListener implements RequestListener {

    public final EditActivity activity;

    public EditActivityLoadListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object obj, Target target, boolean isFirstResource) {
        // The callback is skipped when the activity is gone, and false is returned either way so
        // Glide runs its usual failure handling.
        if (EditActivity.isActivityAlive(activity)) {
            EditActivity.handleImageDownloaded(activity, false);
            return false;
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) obj;
        // Returning false lets Glide set the drawable on the target itself.
        return false;
    }
}
