package unnamed;

import android.os.Bundle;

/**
 * Small helpers for building analytics parameters and messages.
 */
public class AnalyticsController {

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
