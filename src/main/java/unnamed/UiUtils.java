package unnamed;

import android.app.Activity;

/**
 * Logger2's error message and display metrics under the names the editor screen uses.
 */
public class UiUtils extends Logger2 {

    public static float getScreenDensity(Activity activity) {
        return getDensity(activity);
    }
}
