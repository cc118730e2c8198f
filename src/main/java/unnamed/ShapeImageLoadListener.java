/*
 * Glide request listener for one shape cell of the crop adapter. On success it hides the cell's
 * progress bar and shows the preview. On failure it hides only the progress bar and leaves the
 * preview in whatever visibility the holder had.
 */
package unnamed;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** A shape thumbnail has loaded (or failed): the spinner goes, the preview shows. */
public class ShapeImageLoadListener implements RequestListener<Object> {
    public final CropShapeAdapter.ImageViewHolder holder;

    public ShapeImageLoadListener(CropShapeAdapter.ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false leaves the failure to Glide's normal handling, such as an error
        // placeholder.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        holder.previewView.setVisibility(View.VISIBLE);
        // Returning false lets Glide still put the loaded resource into the target.
        return false;
    }
}
