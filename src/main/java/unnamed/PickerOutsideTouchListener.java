/*
 * Passes the eyedropper's outside-touch event to the shape-crop main activity, which removes the
 * color picker.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/** A touch outside the eyedropper closes it. */
public class PickerOutsideTouchListener implements ScreenColorPicker.OnOutsideTouchListener {
    public final ObCShapeMainActivity activity;

    public PickerOutsideTouchListener(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOutsideTouch() {
        activity.removeColorPicker();
    }
}
