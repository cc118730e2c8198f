/*
 * Gives CommonUtils2's static helpers the names that the editor screen uses. Each method passes
 * its arguments straight to one inherited helper and returns that helper's result unchanged, so
 * all behaviour lives in CommonUtils2.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The helpers of CommonUtils2 with the names the editor screen uses.
 */
public class SharedUtils extends CommonUtils2 {

    public static void saveSessionToken(SessionResponse response, AppPrefs prefs) {
        setSessionToken(response, prefs);
    }

    public static void logCrash(String message, FirebaseCrashlytics crashlytics) {
        recordCrash(message, crashlytics);
    }

    public static int getStatusCode(ApiError error, StringBuilder sb) {
        return appendCode(error, sb);
    }

    public static int getFontFamilyCount(CatalogResponse response) {
        return fontFamilySize(response);
    }

    public static StringBuilder joinToBuilder(String a, String b) {
        return newBuilderTwo(a, b);
    }
}
