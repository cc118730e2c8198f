package unnamed;

import android.graphics.drawable.Drawable;

import com.ui.activity.EditActivity;

public class BackgroundLoadListener implements RequestListener {

    public BackgroundLoadListener(EditActivity editActivity) {
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }

    @Override
    public boolean onLoadFailed(LoadException glideException, Object model, Target2 target, boolean isFirstResource) {
        return false;
    }

}
