package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The string helpers of CommonUtils2 with the names the application class, the card holder and
 * the text style use.
 */
public class StringHelper extends CommonUtils2 {

    public static String concat(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder startBuilder(String a, String b) {
        return newBuilderTwo(a, b);
    }

    public static int hashStep(String key, int seed, int mult) {
        return hashMix(key, seed, mult);
    }

    public static int responseInfo(LoadAdError error) {
        return responseInfoLength(error);
    }

    public static void recrdCrash(String message, FirebaseCrashlytics crashlytics) {
        recordCrash(message, crashlytics);
    }
}
