/*
 * Glide request listener that hides an in-house ad holder's progress bar once the image request
 * ends, whether it loaded or failed.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;

import android.view.View;

public class ImageLoadListener implements RequestListener {

    public final InHouseAdAdapter.AdViewHolder imageHolder;

    public ImageLoadListener(InHouseAdAdapter adapter, InHouseAdAdapter.AdViewHolder viewHolder){
        imageHolder = viewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        imageHolder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide go on with its normal failure handling, such as the target's
        // error placeholder.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        imageHolder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide still set the loaded resource on the target.
        return false;
    }
}
