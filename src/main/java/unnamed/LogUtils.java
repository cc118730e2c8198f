package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Logger2 with the report builder and Crashlytics call of the landscape preview.
 */
public class LogUtils extends Logger2 {

    public static StringBuilder newBuilder(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static void logToCrashlytics(String message, FirebaseCrashlytics crashlytics) {
        recordError(message, crashlytics);
    }
}
