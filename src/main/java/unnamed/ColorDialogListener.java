package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/** A colour chosen in the colour dialog becomes the crop background. */
public class ColorDialogListener implements ColorPickerDialog.ColorListener {
    public final ObCShapeMainActivity activity;

    public ColorDialogListener(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color, String hex) {
        activity.setColorBackground(color);
        ObCShapeMainActivity.refreshFragments(activity);
    }
}
