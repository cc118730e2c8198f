/*
 * Runnable that recreates the activity only when the activity is neither finishing nor destroyed
 * at the moment it runs.
 */
package unnamed;

import android.app.Activity;

public class RecreateActivityTask implements Runnable {

    public final Activity activity;

    public RecreateActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && !ActivityUtils2.isDestroyed(activity)) {
            activity.recreate();
        }
    }
}
