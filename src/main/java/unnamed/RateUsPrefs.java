package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Store of the rate-us dialog ("<package>.obrateusdialog"): launch counter and the date of this
 * launch. BusinessCardApplication fills it at start-up.
 */
public class RateUsPrefs {

    public static RateUsPrefs instance;

    public Context context;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public String date;

    public static RateUsPrefs getInstance() {
        if (instance == null) {
            instance = new RateUsPrefs();
        }
        return instance;
    }
}
