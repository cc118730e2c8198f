/*
 * Bridges the colour picker's opacity SeekBar to the picker's setOp method.
 */
package unnamed;

import android.widget.SeekBar;

import com.talrono.obcolorpicker.ui.view.ObColorPickerOpacityPicker;

/** Moves of the opacity bar re-apply the picked colour with the new opacity. */
public class OpacityChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final ObColorPickerOpacityPicker picker;

    public OpacityChangeListener(ObColorPickerOpacityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are passed on, so a setProgress call from code moves the bar without
        // applying the colour again.
        if (fromUser) {
            picker.setOp(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
