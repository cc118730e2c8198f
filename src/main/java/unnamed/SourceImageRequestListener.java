/*
 * Glide request listener that closes the shape-crop activity's progress dialog on both success and
 * failure, so a failed load does not leave the dialog on screen.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * Ends the shape-crop screen's loading dialog when the source image has loaded or failed.
 */
public class SourceImageRequestListener implements RequestListener<Object> {
    public final ObCShapeMainActivity activity;

    public SourceImageRequestListener(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        activity.dismissProgressDialog();
        // Returning false lets Glide still deliver the failure to the target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        activity.dismissProgressDialog();
        // Returning false lets Glide still hand the loaded resource to the target.
        return false;
    }
}
