/*
 * Creates partial wake locks whose tags get a "WorkManager: " prefix, and records each lock with
 * its prefixed tag in a shared map.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

import java.util.WeakHashMap;

/**
 * Simple utility class to enable us to track {@link PowerManager.WakeLock} instances.
 */
public class WakeLocks {

    public static final String TAG = WorkLogger.tagWithPrefix("WakeLocks");

    /**
     * Weak keys let an entry disappear once its lock is no longer referenced elsewhere. Access is
     * synchronized on the map because WeakHashMap is not thread-safe.
     */
    public static final WeakHashMap<PowerManager.WakeLock, String> wakeLockTags = new WeakHashMap<>();

    public static PowerManager.WakeLock newWakeLock(Context context, String tag) {
        // The application context is used so that the service lookup does not depend on the
        // caller's component.
        PowerManager powerManager = (PowerManager)context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        String tagWithPrefix = CommonUtils2.concat("WorkManager: ", tag);
        // A partial wake lock keeps the CPU running while the screen and keyboard may turn off.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tagWithPrefix);
        synchronized (wakeLockTags) {
            wakeLockTags.put(wakeLock, tagWithPrefix);
        }
        return wakeLock;
    }

}
