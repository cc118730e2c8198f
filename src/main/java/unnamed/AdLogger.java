package unnamed;

import android.util.Log;

/**
 * Debug log of the in-house ads library; silent unless its debug mode is on.
 */
public class AdLogger {

    public static void log(String tag, String message) {
        if (ObAdsManager.getInstance().debugMode) {
            Log.i(tag, message);
        }
    }
}
