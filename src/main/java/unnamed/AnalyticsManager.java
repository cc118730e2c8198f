package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Firebase Analytics for a screen; analytics and eventLogger are the same instance under the
 * names the screens use.
 */
public class AnalyticsManager {
    public final FirebaseAnalytics firebaseAnalytics;
    public final FirebaseAnalytics analytics;
    public final FirebaseAnalytics eventLogger;

    public AnalyticsManager(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        analytics = firebaseAnalytics;
        eventLogger = firebaseAnalytics;
    }
}
