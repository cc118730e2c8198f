package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/** The refined image from the eraser becomes the remover's result. */
public class EraserResultListener implements RequestListener<Object> {
    public final ObBgRemoverMainActivity activity;
    public final String resultPath;

    public EraserResultListener(ObBgRemoverMainActivity activity, String resultPath) {
        this.activity = activity;
        this.resultPath = resultPath;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        if (!activity.isFinishing()) {
            activity.showSnackbar(activity.getString(R.string.obBgRemoverErrorEraserEmptyImage));
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        BgRemoverDialogManager.getInstance().resultUrl = resultPath;
        activity.outputLoaded = true;
        return false;
    }
}
