/*
 * Passes each tap on the crop-marks checkbox to EditorFragment.updateCropMarksFlag; the checkbox
 * toggles its own checked state.
 */
package unnamed;

import android.view.View;

/**
 * The "add crop marks" checkbox.
 */
public class CropMarksListener implements View.OnClickListener {
    public final EditorFragment fragment;

    public CropMarksListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EditorFragment.updateCropMarksFlag(fragment);
    }
}
