/*
 * Connects ScreenColorPicker to ObCShapeMainActivity. While dragging, each sampled colour is
 * previewed with keepSelection set. On release, the colour is applied or the background captured
 * at construction is restored, and then the activity's fragments are refreshed.
 */
package unnamed;

import android.graphics.Color;

import com.core.pojo.OBGradientColor;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * Eyedropper on the crop screen: the colour under the finger is previewed as the background and
 * kept on release; a transparent spot brings back the background there was before.
 */
public class ScreenColorPickListener implements ScreenColorPicker.OnColorPickerListener {
    public final ObCShapeMainActivity activity;
    public final Integer previousColor;
    public final OBGradientColor previousGradient;
    public final String previousImage;

    public ScreenColorPickListener(ObCShapeMainActivity activity, Integer previousColor, OBGradientColor previousGradient, String previousImage) {
        this.activity = activity;
        this.previousColor = previousColor;
        this.previousGradient = previousGradient;
        this.previousImage = previousImage;
    }

    @Override
    public void onColorChanged(int color) {
        // Transparent samples are skipped during the drag, so the last opaque preview stays until
        // release.
        if (Color.alpha(color) == 0) {
            return;
        }
        activity.keepSelection = true;
        activity.setColorBackground(color);
    }

    @Override
    public void onColorPicked(int color) {
        if (Color.alpha(color) == 0) {
            restorePrevious();
        } else {
            activity.setColorBackground(color);
        }
        // Runs on both branches, so the fragments show the final background.
        ObCShapeMainActivity.refreshFragments(activity);
    }

    /**
     * Restores in a fixed priority: gradient, then a non-empty image, then a colour, then a reset.
     * A colour of 9999 falls through to the reset.
     */
    private void restorePrevious() {
        if (previousGradient != null) {
            activity.setGradientBackground(previousGradient);
        } else if (previousImage != null && !previousImage.isEmpty()) {
            activity.setImageBackground(previousImage);
        } else if (previousColor != null && previousColor != 9999) {
            activity.setColorBackground(previousColor);
        } else {
            activity.resetBackground();
        }
    }
}
