/*
 * Glide request listener that observes loads without acting on them: both callbacks return false,
 * so Glide goes on with its own handling of failures and ready resources.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;

import android.graphics.drawable.Drawable;

public class NoOpRequestListener implements RequestListener {
    public NoOpRequestListener(ImageConfig imageConfig) {
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target,
                                boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        // The resource is cast to Drawable; any other type throws ClassCastException here.
        Drawable res = (Drawable) resource;
        return false;
    }
}
