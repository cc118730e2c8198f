/*
 * Glide request listener whose callbacks take no action and return false, so each failed or
 * completed drawable load goes on to the target's own handling. The fragment passed to the
 * constructor is not kept.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;

import android.graphics.drawable.Drawable;

/**
 * Request listener that handles no load result itself.
 */
public class NoOpRequestListener2 implements RequestListener<Drawable> {

    public NoOpRequestListener2(FeaturedTemplatesFragment featuredTemplatesFragment)  {
        super();
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        return false;
    }
}
