package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * View id resources read by ColorPickerAdapter; each is the app's R value of the same name.
 */
public final class CropViewIds {
    public static final int cardCanvasColorPicker = R.id.cardCanvasColorPicker;
    public static final int cardColorPicker = R.id.cardColorPicker;
    public static final int cardTrans = R.id.cardTrans;
    public static final int color_picker_view = R.id.color_picker_view;
    public static final int imgSelectRight = R.id.imgSelectRight;
    public static final int layColor = R.id.layColor;
    public static final int laySelectTransColor = R.id.laySelectTransColor;
    public static final int proLabelCanvasColorPicker = R.id.proLabelCanvasColorPicker;
    public static final int proLabelSolidColorPicker = R.id.proLabelSolidColorPicker;
}
