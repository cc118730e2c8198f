package unnamed;

import android.os.Bundle;

/**
 * Analytics events of the background remover and the shape-crop adjustments, handed to the host
 * app's callback.
 */
public class EventLogger {

    private static Bundle params(String param) {
        Bundle bundle = new Bundle();
        if (param != null && !param.isEmpty()) {
            bundle.putString("param", param);
        }
        return bundle;
    }

    public static void logEvent(String eventName, String param, BgRemoverListener callback) {
        if (callback != null) {
            callback.firebaseLogAnalyticEventBgRemover(eventName, params(param));
        }
    }

    public static void logEvent(String eventName, String screenName, ProFeatureCallback callback) {
        if (callback != null) {
            callback.firebaseLogAnalyticEvent(eventName, params(screenName));
        }
    }

    public static void logAdjustEvent(String eventName, String screenName, ProFeatureCallback callback) {
        logEvent(eventName, screenName, callback);
    }
}
