/*
 * Single-method callback through which an Activity is handed to a listener.
 */
package unnamed;

import android.app.Activity;

public interface ActivityCallback {

    void onActivityAvailable(Activity activity);
}
