/*
 * Holds copies of styleable attribute arrays and their index constants as static finals. Each
 * int[] is the attribute set passed when styled attributes are read, and each int is a position
 * inside the array that shares its prefix.
 */
package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Styleable resources read by ObColorPickerOpacityPicker, ObColorPickerRootView, ViewBackgroundHelper; each is the app's R value of the same name.
 */
public final class Styleables {
    /**
     * An index constant is only meaningful against its own array, so ObColorPickerOpacityPicker_*
     * must be used with this array.
     */
    public static final int[] ObColorPickerOpacityPicker = R.styleable.ObColorPickerOpacityPicker;
    public static final int ObColorPickerOpacityPicker_ob_cp_showOpacityBar = R.styleable.ObColorPickerOpacityPicker_ob_cp_showOpacityBar;
    public static final int[] ObColorPickerRootView = R.styleable.ObColorPickerRootView;
    public static final int ObColorPickerRootView_ob_cp_backgroundColor = R.styleable.ObColorPickerRootView_ob_cp_backgroundColor;
    public static final int ObColorPickerRootView_ob_cp_darkTheme = R.styleable.ObColorPickerRootView_ob_cp_darkTheme;
    /**
     * The three ViewBackgroundHelper indices below read the background drawable, its tint and its
     * tint mode.
     */
    public static final int[] ViewBackgroundHelper = R.styleable.ViewBackgroundHelper;
    public static final int ViewBackgroundHelper_android_background = R.styleable.ViewBackgroundHelper_android_background;
    public static final int ViewBackgroundHelper_backgroundTint = R.styleable.ViewBackgroundHelper_backgroundTint;
    public static final int ViewBackgroundHelper_backgroundTintMode = R.styleable.ViewBackgroundHelper_backgroundTintMode;
}
