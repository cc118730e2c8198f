package unnamed;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A target that takes the image at its original size (Glide's SimpleTarget). Subclasses handle
 * the image in onResourceReady or, under its other name, onResourceLoaded.
 *
 * @param <Z> the type of the resource on which this {@link SizedTarget}
 *     expects to receive callbacks.
 */
@Deprecated
public abstract class SizedTarget<Z> extends SimpleTarget<Z> {

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        onResourceLoaded(resource, transition);
    }

    public void onResourceLoaded(Z resource, Transition<? super Z> transition) {
    }
}
