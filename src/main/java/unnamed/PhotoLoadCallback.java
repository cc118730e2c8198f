/*
 * Glide listener for the profile's personal photo. A failed load clears the stored path, shows the
 * placeholder and tells the user; a finished load switches to the photo view.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PhotoLoadCallback implements RequestListener<Object> {
    public final BusinessCardProfileFragment fragment;

    public PhotoLoadCallback(BusinessCardProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        fragment.bkgPath = "";
        fragment.showPersonalPhotoPlaceholder();
        fragment.showMessage("Failed to load image");
        // Returning false lets Glide still run its own failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        fragment.showPersonalPhotoImage();
        return false;
    }
}
