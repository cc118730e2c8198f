package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * FileUtils with the context checks and path helpers of the font picker.
 */
public class FileUtils2 extends FileUtils {
    public static final String TAG = "ObFontFileUtils";

    public static boolean isActivityAlive(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }

    public static boolean isValidContext(Context context) {
        return ActivityUtils.isContextAlive(context);
    }

    /**
     * A server URL with its spaces encoded.
     */
    public static String normalizeUrl(String url) {
        return url == null ? null : url.trim().replace(" ", "%20");
    }

    public static String toFileUrl(String path) {
        return addFileScheme(path);
    }

    public static String formatPath(String path) {
        return addFileScheme(path);
    }

    public static String getAbsolutePath(String path) {
        return addFileScheme(path);
    }

    public static String resolvePath(String path) {
        return addFileScheme(path);
    }

    public static String readAssetFile(Context context, String fileName) {
        return Logger2.readAssetFile(context, fileName);
    }

    public static String getExtension(String path) {
        return getFileExtension(path);
    }
}
