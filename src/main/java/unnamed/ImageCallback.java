package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives a loaded bitmap in onResourceReady(resource, dataSource); the data source is not
 * known to a target and is passed as null.
 */
public abstract class ImageCallback extends CustomTarget<Bitmap> {

    public abstract void onResourceReady(Object resource, DataSource dataSource);

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        onResourceReady((Object) resource, (DataSource) null);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
