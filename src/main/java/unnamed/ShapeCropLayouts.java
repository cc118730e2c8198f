package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Layout resources read by CropShapeAdapter; each is the app's R value of the same name.
 */
public final class ShapeCropLayouts {
    public static final int ob_cs_shape_image_item = R.layout.ob_cs_shape_image_item;
    public static final int ob_cs_view_loading_item = R.layout.ob_cs_view_loading_item;
    public static final int ob_cs_view_refresh_item = R.layout.ob_cs_view_refresh_item;
}
