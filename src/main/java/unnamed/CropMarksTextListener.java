/*
 * Tapping the label flips the editor's crop-marks checkbox, then applies the change through
 * updateCropMarksFlag, the same call the checkbox's own listener makes.
 */
package unnamed;

import android.view.View;

/**
 * The "add crop marks" label toggles its checkbox.
 */
public class CropMarksTextListener implements View.OnClickListener {
    public final EditorFragment fragment;

    public CropMarksTextListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tap is ignored until the editor has its checkbox.
        if (fragment.cropMarksCheck == null) {
            return;
        }
        // The box is toggled first, so that updateCropMarksFlag runs after the state has changed.
        fragment.cropMarksCheck.setChecked(!fragment.cropMarksCheck.isChecked());
        EditorFragment.updateCropMarksFlag(fragment);
    }
}
