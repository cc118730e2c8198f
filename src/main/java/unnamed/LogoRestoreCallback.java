/*
 * Glide listener for the profile fragment's company logo that, unlike LogoLoadCallback, fails
 * without a message: a failure clears the logo path and shows the placeholder, and success shows
 * the logo view.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class LogoRestoreCallback implements RequestListener<Object> {
    public final BusinessCardProfileFragment fragment;

    public LogoRestoreCallback(BusinessCardProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        fragment.logoPath = "";
        fragment.showCompanyLogoPlaceholder();
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        fragment.showCompanyLogoImage();
        // Returning false leaves it to Glide to put the loaded resource into the target.
        return false;
    }
}
