package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Request listener that handles no load result itself.
 */
public class NoOpRequestListener2 implements RequestListener<Drawable> {

    /**
     * The helper is accepted but never stored or read.
     */
    public NoOpRequestListener2(DrawableLoadHelper drawableLoadHelper)  {
        super();
    }

    @Override
    public boolean onLoadFailed(LoadException e, Object model, Target2<Drawable> target, boolean isFirstResource) {
        // Both callbacks return false and do nothing else.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target2<Drawable> target, DataSource2 dataSource,
                                   boolean isFirstResource) {
        return false;
    }
}
