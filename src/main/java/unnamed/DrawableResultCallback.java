/*
 * Sized Glide target built for a FeaturedTemplatesFragment; when the image is ready it casts the
 * delivered resource to a Drawable.
 */
package unnamed;

import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;

public class DrawableResultCallback extends SizedTarget {

    public DrawableResultCallback(FeaturedTemplatesFragment owner) {
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Drawable res = (Drawable) resource;
    }
}
