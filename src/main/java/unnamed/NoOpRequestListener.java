package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Listener that declines both callbacks by returning false. The constructor ignores its argument.
 */
public class NoOpRequestListener implements RequestListener {
    public NoOpRequestListener(ImageConfig imageConfig) {
    }

    @Override
    public boolean onLoadFailed(LoadException e, Object model, Target2 target,
                                boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target2 target,
                                   DataSource2 dataSource, boolean isFirstResource) {
        // resource must be a Drawable, otherwise this cast throws ClassCastException.
        Drawable res = (Drawable) resource;
        return false;
    }
}
