package unnamed;

import android.app.Activity;

/**
 * Whether an activity has been destroyed.
 */
public class ActivityUtils2 {

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }
}
