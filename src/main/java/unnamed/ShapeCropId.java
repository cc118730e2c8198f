package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * View id resources read by ColorPickerFragment; each is the app's R value of the same name.
 */
public final class ShapeCropId {
    public static final int listAllColor = R.id.listAllColor;
}
