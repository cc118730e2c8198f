package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Drawable resources read by ColorPickerAdapter; each is the app's R value of the same name.
 */
public final class CropDrawables {
    public static final int ob_cs_select_border = R.drawable.ob_cs_select_border;
    public static final int ob_cs_unselect_border = R.drawable.ob_cs_unselect_border;
}
