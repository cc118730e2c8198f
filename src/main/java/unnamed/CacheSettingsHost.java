package unnamed;

import android.app.Activity;

/**
 * The screen that offers the API cache dialog; CacheDialogClickListener acts on its activity.
 */
public class CacheSettingsHost {
    public static final String TAG = "CacheSettingsHost";
    public final Activity baseActivity;

    public CacheSettingsHost(Activity baseActivity) {
        this.baseActivity = baseActivity;
    }
}
