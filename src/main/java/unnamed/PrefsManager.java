package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The background remover's own preference store. BusinessCardApplication sets context,
 * sharedPreferences and editor.
 */
public class PrefsManager {

    public static PrefsManager instance;

    public Context context;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    /**
     * True once the free removal has been used (the remover writes "is_library_opens_first_time"
     * after it). From then on a save goes to the purchase flow unless the app is ad-free.
     */
    public boolean isPurchased() {
        return sharedPreferences.getBoolean("is_library_opens_first_time", false);
    }

    public boolean isOptionEnabled() {
        return isPurchased();
    }
}
