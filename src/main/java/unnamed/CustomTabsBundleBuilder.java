/*
 * Builds a new Bundle from the four optional colour ints each time toBundle is called; build gives
 * the same result.
 */
package unnamed;

import android.os.Bundle;

/**
 * The colour extras of a Custom Tabs intent: toolbar, secondary toolbar, navigation bar and its
 * divider. A null colour is left out, so the browser keeps its own.
 */
public class CustomTabsBundleBuilder {
    /**
     * Colour ints as Android uses them; a null field means that extra is not written.
     */
    public final Integer toolbarColor;
    public final Integer secondaryToolbarColor;
    public final Integer navigationBarColor;
    public final Integer navigationBarDividerColor;

    public CustomTabsBundleBuilder(Integer toolbarColor, Integer secondaryToolbarColor, Integer navigationBarColor,
                                   Integer navigationBarDividerColor) {
        this.toolbarColor = toolbarColor;
        this.secondaryToolbarColor = secondaryToolbarColor;
        this.navigationBarColor = navigationBarColor;
        this.navigationBarDividerColor = navigationBarDividerColor;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Each extra is put only when its colour is non-null, so an unset colour is missing from
        // the bundle rather than stored as 0; the keys are the extra names the Custom Tabs library
        // defines.
        if (toolbarColor != null) {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        }
        if (secondaryToolbarColor != null) {
            bundle.putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", secondaryToolbarColor);
        }
        if (navigationBarColor != null) {
            bundle.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", navigationBarColor);
        }
        if (navigationBarDividerColor != null) {
            bundle.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_DIVIDER_COLOR", navigationBarDividerColor);
        }
        // A fresh bundle on every call, so changes a caller makes to it don't carry over into
        // later calls.
        return bundle;
    }

    public Bundle build() {
        return toBundle();
    }
}
