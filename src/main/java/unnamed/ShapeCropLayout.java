package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Layout resources read by ColorPickerFragment; each is the app's R value of the same name.
 */
public final class ShapeCropLayout {
    public static final int ob_cs_fragment_background = R.layout.ob_cs_fragment_background;
}
