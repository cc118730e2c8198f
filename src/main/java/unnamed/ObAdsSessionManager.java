/*
 * Lazily created singleton whose sharedPreferences and editor are set by outside code. Until
 * sharedPreferences is set, getAppId gives 0 and incrementEventCount does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the in-house ads library: the app id and the per-ad event counts.
 */
public class ObAdsSessionManager {
    private static ObAdsSessionManager instance;
    public Context context;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public static ObAdsSessionManager getInstance() {
        if (instance == null) {
            instance = new ObAdsSessionManager();
        }
        return instance;
    }

    public int getAppId() {
        return sharedPreferences != null ? sharedPreferences.getInt("app_id", 0) : 0;
    }

    public void incrementEventCount(int adsId, int eventType) {
        if (sharedPreferences == null) {
            return;
        }
        // There is one counter per event type and ad: event type 2 for ad 15 uses the key
        // "ad_event_2_15".
        String key = "ad_event_" + eventType + "_" + adsId;
        editor.putInt(key, sharedPreferences.getInt(key, 0) + 1);
        // apply() updates the preferences in memory at once and writes to disk in the background.
        editor.apply();
    }
}
