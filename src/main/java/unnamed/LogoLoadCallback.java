/*
 * Glide listener for the profile fragment's company logo. A failed load clears the fragment's logo
 * path, shows the placeholder and a "Failed to load image" message. A ready load shows the logo
 * view.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class LogoLoadCallback implements RequestListener<Object> {
    public final BusinessCardProfileFragment fragment;

    public LogoLoadCallback(BusinessCardProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        fragment.logoPath = "";
        fragment.showCompanyLogoPlaceholder();
        fragment.showMessage("Failed to load image");
        // Returning false lets Glide carry on with its own handling of the failure on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        fragment.showCompanyLogoImage();
        return false;
    }
}
