package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Context checks, ad-failure reports, display density and bitmap resizing for the preview and
 * picker screens.
 */
public class AppUtils {

    public static boolean isValidContext(Context context) {
        return ActivityUtils.isContextAlive(context);
    }

    public static String formatAdErrorLog(String title, String function, String callback, String error,
                                          int errorCode, String appName, String message) {
        return ActivityUtils.buildErrorMessage(title, function, callback, error, errorCode, appName, message);
    }

    public static String buildErrorReport(String title, String function, String callback, String error,
                                          int errorCode, String appName, String message) {
        return ActivityUtils.buildErrorMessage(title, function, callback, error, errorCode, appName, message);
    }

    public static float getDisplayDensity(Activity activity) {
        return Logger2.getDensity(activity);
    }

    /**
     * The bitmap scaled to fit inside maxWidth x maxHeight with its aspect ratio kept; null stays
     * null and a bitmap that already fits is returned as it is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, float maxWidth, float maxHeight) {
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        float ratio = Math.min(maxWidth / width, maxHeight / height);
        int newWidth = Math.max(1, Math.round(width * ratio));
        int newHeight = Math.max(1, Math.round(height * ratio));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
