package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Static checks shared by the picker, crop and background-remover modules: connectivity,
 * whether a context can still show UI, and colour text helpers.
 */
public class NetworkUtils {

    /** True when the context is alive and the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        if (!isValidContext(context)) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** False for null and for an activity that is finishing or destroyed. */
    public static boolean isValidContext(Context context) {
        return ActivityUtils.isContextAlive(context);
    }

    public static boolean isActivityValid(Context context) {
        return isValidContext(context);
    }

    /** "ffff0000" (Integer.toHexString of a colour) gives "#FFFF0000". */
    public static String toColorHex(String hex) {
        return ActivityUtils.addHashPrefix(hex).toUpperCase();
    }

    /** Trims a colour code and gives it a leading "#": " ff0000" gives "#ff0000". */
    public static String normalizeColorCode(String code) {
        return ActivityUtils.addHashPrefix(code.trim());
    }
}
