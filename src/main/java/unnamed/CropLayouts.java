package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Layout resources read by ColorPickerAdapter; each is the app's R value of the same name.
 */
public final class CropLayouts {
    public static final int ob_cs_bg_color_list = R.layout.ob_cs_bg_color_list;
    public static final int ob_cs_bg_static_options = R.layout.ob_cs_bg_static_options;
}
