package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Logger2 with the template grid's span count and an uncaught-error report.
 */
public class AppHelper extends Logger2 {

    /**
     * Template columns for the screen: 3 from 600dp of width, otherwise 2.
     */
    public static int getSpanCount(Activity activity) {
        return getColumnCount(activity);
    }

    public static void onError(Throwable throwable) {
        Log.e("AppHelper", "onError", throwable);
    }
}
