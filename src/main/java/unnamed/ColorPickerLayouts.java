package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Layout resources read by ObColorPickerSatValPicker; each is the app's R value of the same name.
 */
public final class ColorPickerLayouts {
    public static final int ob_color_picker_sat_val_selector = R.layout.ob_color_picker_sat_val_selector;
}
