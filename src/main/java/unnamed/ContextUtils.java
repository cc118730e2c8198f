package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Activity and context checks of ActivityUtils under the names the shape crop, keyboard and
 * rewarded-ad code use.
 */
public class ContextUtils {

    public static boolean isActivityValid(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }

    public static boolean isValidContext(Context context) {
        return ActivityUtils.isContextAlive(context);
    }

    public static boolean isContextValid(Context context) {
        return ActivityUtils.isContextAlive(context);
    }
}
