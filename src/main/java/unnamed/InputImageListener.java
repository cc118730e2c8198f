/*
 * Glide request listener for the photo loaded into the background remover. Either outcome hides
 * the progress dialog. On success the activity is marked ready to start. On failure a no-image
 * error goes through the result callback, if one is set, and the activity finishes.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/** The picked photo is shown: ready to start; a failed load closes the remover. */
public class InputImageListener implements RequestListener<Object> {
    public final ObBgRemoverMainActivity activity;

    public InputImageListener(ObBgRemoverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        activity.hideProgressDialog();
        if (activity.resultCallback != null) {
            activity.resultCallback.throwErrorMessage(activity.getString(R.string.obBgRemoverErrorNoImage));
        }
        activity.finish();
        // Returning false lets Glide go on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        activity.hideProgressDialog();
        activity.readyToStart = true;
        // False lets Glide still put the loaded image on its target.
        return false;
    }
}
