package unnamed;

import android.content.Context;

/**
 * Connectivity check used before loading online content such as ads.
 */
public class NetworkUtil {

    public static boolean isOnline(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
