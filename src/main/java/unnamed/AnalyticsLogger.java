/*
 * Wraps event data in a Bundle and forwards it to the ProFeatureCallback. With a null callback,
 * nothing is logged.
 */
package unnamed;

import android.os.Bundle;

/**
 * Analytics events of the shape-crop screen, handed to the host app's callback.
 */
public class AnalyticsLogger {

    /**
     * screen_name is added only when non-empty, so an event without a screen carries an empty
     * Bundle.
     */
    public static void logEvent(String eventName, String screenName, ProFeatureCallback callback) {
        if (callback == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (screenName != null && !screenName.isEmpty()) {
            bundle.putString("screen_name", screenName);
        }
        callback.firebaseLogAnalyticEvent(eventName, bundle);
    }

    public static void logClickEvent(String clickName, String screenName, ProFeatureCallback callback) {
        if (callback == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("click_name", clickName);
        if (screenName != null && !screenName.isEmpty()) {
            bundle.putString("screen_name", screenName);
        }
        // The click name serves both as the event name and as its click_name parameter.
        callback.firebaseLogAnalyticEvent(clickName, bundle);
    }
}
