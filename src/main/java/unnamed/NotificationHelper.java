/*
 * Wraps NotificationManagerCompat around a held context; both methods give the same answer.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Tells whether the user allows this app's notifications.
 */
public class NotificationHelper {

    public final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public boolean areNotificationsEnabled() {
        // A null context counts as disabled instead of being passed to
        // NotificationManagerCompat.from.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public boolean isNotificationEnabled() {
        return areNotificationsEnabled();
    }
}
