package unnamed;

import android.graphics.drawable.Drawable;

import com.ui.activity.EditActivity;

public class EditActivityLoadListener implements RequestListener {

    public final EditActivity activity;

    public EditActivityLoadListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public boolean onLoadFailed(LoadException exception, Object obj, Target2 target, boolean isFirstResource) {
        String str = EditActivity.TAG;
        if (EditActivity.isActivityAlive(activity)) {
            EditActivity.handleImageDownloaded(activity, false);
            return false;
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object model, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) obj;
        return false;
    }
}
