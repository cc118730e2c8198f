/*
 * Runnable that applies one zoom step picked by the activity's touchedViewId, dims either zoom
 * button to alpha 128 at its limit and restores 255 otherwise, then posts tapRunnable again with
 * no delay. Once the zoom reaches either limit, every pending callback and message on the
 * activity's handler is removed.
 */
package unnamed;

import android.os.Handler;
import android.widget.ImageView;

import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.FullScreenActivityPortrait;
import com.ui.view.zoomview.PreviewZoomLayout;

public class ZoomControlsUpdater implements Runnable {

    public final FullScreenActivityPortrait activity;

    public ZoomControlsUpdater(FullScreenActivityPortrait activity) {
        this.activity = activity;
    }

    @Override public void run() {
        // Each run moves the zoom by one 0.01 step, clamped to the layout's limits.
        switch (activity.touchedViewId) {
            case R.id.btnCanvasZoomIn:
                if (activity.zoomLayout != null) {
                    activity.zoomLayout.setZoomAnimationDuration(1);
                    // Example: zoom 2.995 with maxZoom 3 fails this check (3.005 is over 3), so
                    // the scale is set to exactly 3 rather than past it.
                    if (activity.zoomLayout.getCurrentZoom()
                            + 0.01F <= activity.zoomLayout
                            .maxZoom) {
                        activity.zoomLayout.setScale(
                                activity.zoomLayout.getCurrentZoom() + 0.01F);
                    } else {
                        activity.zoomLayout.setScale(activity.zoomLayout.maxZoom);
                    }
                }
                break;
            case R.id.btnCanvasZoomOut:
                if (activity.zoomLayout != null) {
                    activity.zoomLayout.setZoomAnimationDuration(1);
                    if (activity.zoomLayout.getCurrentZoom()
                            - 0.01F >= activity.zoomLayout
                            .minZoom) {
                        activity.zoomLayout.setScale(
                                activity.zoomLayout.getCurrentZoom() - 0.01F);
                    } else {
                        activity.zoomLayout.setScale(activity.zoomLayout.minZoom);
                    }
                }
                break;
            // Any other touched view changes no zoom but still updates the buttons and reposts.
            default:
        }
        if (activity.zoomInButton != null) {
            activity.zoomInButton.setImageAlpha(
                    activity.currentZoom() >= activity.getMaxZoom() ? 128 : 255);
        }
        if (activity.zoomOutButton != null) {
            activity.zoomOutButton.setImageAlpha(
                    activity.currentZoom() <= activity.getMinZoom() ? 128 : 255);
        }
        // Posting comes before the limit check, so a post made on the step that reaches a limit is
        // removed just below.
        if (activity.handler != null && activity.tapRunnable != null) {
            activity.handler.postDelayed(activity.tapRunnable, 0);
        }
        if (activity.currentZoom() >= activity.getMaxZoom()
                || activity.currentZoom() <= activity.getMinZoom()) {
            if (activity.handler != null) {
                // Passing null clears every callback and message on this handler, not only
                // tapRunnable.
                activity.handler.removeCallbacksAndMessages(null);
            }
        }
    }

}
