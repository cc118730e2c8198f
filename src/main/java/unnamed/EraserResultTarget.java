package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.transition.Transition;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/**
 * Receives the erased image back in the background remover and shows it as the result.
 */
public class EraserResultTarget extends SizedTarget<Bitmap> {
    public final ObBgRemoverMainActivity activity;

    public EraserResultTarget(ObBgRemoverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.outputBitmap = resource;
        if (activity.outputImageView != null) {
            activity.outputImageView.setImageBitmap(resource);
            activity.outputImageView.setVisibility(View.VISIBLE);
        }
    }
}
