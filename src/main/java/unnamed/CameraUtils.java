package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Camera availability and the keyboard helper of the home and card holder screens.
 */
public class CameraUtils {

    public static boolean hasCamera(Activity activity) {
        return activity != null && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static void hideKeyboard(Activity activity) {
        FileUtils.hideKeyboard(activity);
    }

    /**
     * A page change on the home pager closes the keyboard a search field may have opened.
     */
    public static void onPageChanged(Activity activity) {
        FileUtils.hideKeyboard(activity);
    }
}
