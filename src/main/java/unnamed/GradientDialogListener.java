/*
 * Applies the gradient confirmed in the gradient dialog as the crop screen's background, then
 * refreshes that screen's fragments.
 */
package unnamed;

import com.core.pojo.OBGradientColor;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/** A gradient made in the gradient dialog becomes the crop background. */
public class GradientDialogListener implements GradientPickerDialog.GradientListener {
    public final ObCShapeMainActivity activity;

    public GradientDialogListener(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGradientSelected(OBGradientColor gradient) {
        activity.setGradientBackground(gradient);
        // The refresh comes after the change so the fragments redraw from the background just set.
        ObCShapeMainActivity.refreshFragments(activity);
    }
}
