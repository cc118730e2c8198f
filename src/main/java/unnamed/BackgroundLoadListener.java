package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;

import android.graphics.drawable.Drawable;

import com.ui.activity.EditActivity;

public class BackgroundLoadListener implements RequestListener {

    public BackgroundLoadListener(EditActivity editActivity) {
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        return false;
    }

}
