package unnamed;

import android.view.View;

import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/** End of the reveal: the scan line and the input image give way to the cut-out. */
public class AnimationRunnable implements Runnable {
    public final ObBgRemoverMainActivity activity;

    public AnimationRunnable(ObBgRemoverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.viewLine != null) {
            activity.viewLine.clearAnimation();
            activity.viewLine.setVisibility(View.GONE);
        }
        if (activity.inputImageView != null) {
            activity.inputImageView.setVisibility(View.GONE);
        }
    }
}
