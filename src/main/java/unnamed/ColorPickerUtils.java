/*
 * True only for a non-null activity that is neither finishing nor destroyed.
 */
package unnamed;

import android.app.Activity;

/** Checks of the colour picker. */
public final class ColorPickerUtils {

    private ColorPickerUtils() {
    }

    public static boolean isValidContext(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
