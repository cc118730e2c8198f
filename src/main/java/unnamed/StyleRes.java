package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Style resources read by FontCategoryFragment, FontSearchFragment; each is the app's R value of the same name.
 */
public final class StyleRes {
    public static final int obFontPickerAlertDialog = R.style.obFontPickerAlertDialog;
}
