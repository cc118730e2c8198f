/*
 * Static helpers shared by the app. Shared state is the two static contexts set by init and the
 * video cache made on first use. Many methods are same-behaviour aliases of one another (several
 * log names, six Volley error wrappers, the pixel conversions), so callers may use any of them.
 * Display helpers fall back to system-wide metrics without an activity window. The price helpers
 * reduce billing product details to one pricing phase.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import com.android.volley.VolleyError;
import com.core.pojo.purchase.CoreOneTimePurchaseOfferDetails;
import com.core.pojo.purchase.CorePricingPhase;
import com.core.pojo.purchase.CoreProductDetails;
import com.core.pojo.purchase.CoreSubscriptionOfferDetails;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Shared helpers: logcat logging under several names, Volley error messages, display metrics,
 * asset reading, bitmap decoding and the video cache.
 */
public class Logger2 {
    private static final String TAG = "Logger2";
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, computed in int arithmetic and well below the int
     * limit.
     */
    private static final long VIDEO_CACHE_SIZE = 50 * 1024 * 1024;

    public static Context context;
    public static Context appContext;

    private static SimpleCache videoCache;

    public static void init(Context ctx) {
        if (ctx != null) {
            // The application context is kept, falling back to ctx when that is null, so the
            // static field does not hold on to an activity. A null ctx leaves both fields as they
            // were.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            appContext = context;
        }
    }

    /**
     * String.valueOf turns a null tag or message into the text "null", so any value can be passed
     * here and in the aliases below.
     */
    public static void log(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void printLog(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void printInfo(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(String.valueOf(tag), String.valueOf(msg));
    }

    public static void printVerbose(String tag, String msg) {
        Log.v(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    /**
     * The user-facing message for a Volley failure; the failure is logged as well.
     */
    public static String getErrorMessage(VolleyError error, Context ctx) {
        // Every Volley overload below returns this same message unchanged.
        return VolleyErrorHelper.handleError(error, ctx);
    }

    public static String logError(VolleyError error, Context ctx) {
        return getErrorMessage(error, ctx);
    }

    public static String logException(VolleyError error, Context ctx) {
        return getErrorMessage(error, ctx);
    }

    public static String logVolleyError(VolleyError error, Context ctx) {
        return getErrorMessage(error, ctx);
    }

    public static String handleError(VolleyError error, Context ctx) {
        return getErrorMessage(error, ctx);
    }

    public static String handleVolleyError(VolleyError error, Context ctx) {
        return getErrorMessage(error, ctx);
    }

    public static String reportError(VolleyError error, Context ctx) {
        return getErrorMessage(error, ctx);
    }

    public static void recordError(String message, FirebaseCrashlytics crashlytics) {
        // Wrapping the text in a new Exception gives Crashlytics a non-fatal report with the
        // caller's stack trace. The crashlytics argument must not be null.
        crashlytics.recordException(new Exception(message));
    }

    public static int getResponseInfoLength(LoadAdError error) {
        return error.getResponseInfo().toString().length();
    }

    /**
     * Appends the two parts and returns the length of the error's domain.
     */
    public static int appendAndGetDomainLength(StringBuilder sb, String a, String b, LoadAdError error) {
        // Both parts are appended before the domain is read.
        sb.append(a);
        sb.append(b);
        return error.getDomain().length();
    }

    /**
     * Appends the two parts and returns the error's cause.
     */
    public static AdError appendAndGetCause(StringBuilder sb, String a, String b, LoadAdError error) {
        sb.append(a);
        sb.append(b);
        return error.getCause();
    }

    public static int getCauseLength(LoadAdError error) {
        return error.getCause().toString().length();
    }

    public static boolean isActivityValid(Activity activity) {
        // isDestroyed is checked as well as isFinishing, since a destroyed activity need not be
        // finishing.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Throws IllegalArgumentException naming the argument when it is null.
     */
    public static <T> T notNull(T value, String name) {
        // For example, notNull(null, "file") throws with the message "file may not be null"; any
        // non-null value comes back as it was passed.
        if (value == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return value;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (activity != null && activity.getWindowManager() != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } else {
            // The system metrics cover the whole screen rather than a window. setTo copies them,
            // so changing the returned object never touches the system one.
            metrics.setTo(Resources.getSystem().getDisplayMetrics());
        }
        return metrics;
    }

    public static float getDensity(Activity activity) {
        return getDisplayMetrics(activity).density;
    }

    public static float getScale(Activity activity) {
        return getDensity(activity);
    }

    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    /**
     * Reads the display metrics of the activity's window and returns its width in pixels.
     */
    public static int prepareActivity(Activity activity) {
        // Only reads the metrics; nothing on the activity is changed.
        return getScreenWidth(activity);
    }

    /**
     * Grid columns for the given screen: 3 from 600dp of width, otherwise 2.
     */
    public static int getColumnCount(Activity activity) {
        DisplayMetrics metrics = getDisplayMetrics(activity);
        // Example: 1600 px at density 2.0 is 800 dp, giving 3 columns. 1080 px at density 2.75 is
        // about 392.7 dp, giving 2.
        float widthDp = metrics.widthPixels / metrics.density;
        return widthDp >= 600 ? 3 : 2;
    }

    public static int dpToPx(Activity activity, float dp) {
        // Example: 16 dp at density 2.625 is 42.0, which rounds to 42 px.
        return Math.round(dp * getDensity(activity));
    }

    public static int toPixels(Activity activity, float dp) {
        return dpToPx(activity, dp);
    }

    public static int toPixels(int dp) {
        // Uses the system display metrics, so no activity is needed.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * An opacity percentage (0-100) as an alpha value (0-255).
     */
    public static int toAlpha(int percent) {
        // Example: 50 gives 12750 / 100f = 127.5, which rounds to 128. 150 is clamped to 100 and
        // gives 255, and -5 gives 0.
        int clamped = Math.max(0, Math.min(100, percent));
        return Math.round(clamped * 255 / 100f);
    }

    /**
     * A store price with non-breaking spaces made plain and the ends trimmed.
     */
    public static String formatPrice(String price) {
        if (price == null) {
            return "";
        }
        // Stores may format prices with U+00A0 or U+202F. trim only strips characters up to
        // U+0020, so these spaces are made plain first or they would survive at the ends.
        return price.replace('\u00A0', ' ').replace('\u202F', ' ').trim();
    }

    /**
     * The value between key and the next end mark in a text like "WIFI:T:WPA;S:name;P:pass;;",
     * or "" when the key is absent.
     */
    public static String extractField(String text, String key, String end) {
        if (text == null || key == null) {
            return "";
        }
        // Example: text "WIFI:T:WPA;S:home;P:pass;;", key "S:" and end ";". The value starts just
        // after the first "S:" and stops at the next ";", giving "home". Only the first occurrence
        // of the key counts.
        int start = text.indexOf(key);
        if (start < 0) {
            return "";
        }
        start += key.length();
        int stop = end != null ? text.indexOf(end, start) : -1;
        // With a null end, or no end mark after the key, the rest of the text is returned.
        return stop < 0 ? text.substring(start) : text.substring(start, stop);
    }

    public static String readAssetFile(Context ctx, String fileName) {
        if (ctx == null || fileName == null) {
            return null;
        }
        // try-with-resources closes the asset stream even when a read fails.
        try (InputStream in = ctx.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The bytes are decoded as UTF-8 whatever the platform default.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "readAssetFile: " + fileName, e);
            // A missing asset ends here too, because open throws FileNotFoundException, an
            // IOException.
            return null;
        }
    }

    /**
     * Decodes the file at a power-of-two sample size that keeps it at least reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromFile(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass allocates no pixels and only fills outWidth and outHeight.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            int halfWidth = options.outWidth / 2;
            int halfHeight = options.outHeight / 2;
            // Example: a 4000x3000 file with 1000x750 required has halves 2000x1500. Sample size 1
            // passes and doubles to 2, 2 passes (1000 and 750) and doubles to 4, and 4 stops since
            // 500 < 1000. The file decodes at 1000x750. With a non-positive size the sample stays
            // 1.
            while (halfWidth / sampleSize >= reqWidth && halfHeight / sampleSize >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * The app's video cache (50 MB, least recently used entries evicted), made once.
     */
    public static synchronized Cache getVideoCache(Context ctx) {
        // The method is synchronized so only one SimpleCache is ever built, since ExoPlayer allows
        // a single SimpleCache per folder. Only the first caller's context is used.
        if (videoCache == null) {
            Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            File dir = new File(app.getCacheDir(), "video_cache");
            videoCache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(VIDEO_CACHE_SIZE), new ExoDatabaseProvider(app));
        }
        return videoCache;
    }

    public static Cache getCache(Context ctx) {
        return getVideoCache(ctx);
    }

    public static int getScreenOrientation(Context ctx) {
        return ctx.getResources().getConfiguration().orientation;
    }

    /**
     * The first pricing phase of a subscription's first offer, or null.
     */
    public static unnamed.ProductDetails.b getPriceOffer(unnamed.ProductDetails productDetails) {
        // Returns null when the details or the list j is missing or empty, or its first entry is
        // null.
        if (productDetails == null || productDetails.j == null || productDetails.j.isEmpty() || productDetails.j.get(0) == null) {
            return null;
        }
        List<OR> phases = productDetails.j.get(0).c.a;
        // Returns null too when the list reached through c.a is empty; otherwise its first element
        // is cast and returned.
        return phases.isEmpty() ? null : (unnamed.ProductDetails.b) phases.get(0);
    }

    /**
     * The price of stored product details: the first pricing phase of a subscription's first
     * offer, or the one-time offer of an in-app product as a single phase; null when neither.
     */
    public static CorePricingPhase toPriceInfo(CoreProductDetails details) {
        if (details == null) {
            return null;
        }
        // A subscription offer wins. The one-time offer is used only when no first subscription
        // offer has a pricing phase.
        List<CoreSubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty() && offers.get(0) != null) {
            List<CorePricingPhase> phases = offers.get(0).getPricingPhases();
            if (phases != null && !phases.isEmpty()) {
                return phases.get(0);
            }
        }
        CoreOneTimePurchaseOfferDetails oneTime = details.getOneTimePurchaseOfferDetails();
        if (oneTime == null) {
            return null;
        }
        // A new phase is built that carries only the formatted price, the micros amount and the
        // currency code. Its other fields keep their defaults.
        CorePricingPhase phase = new CorePricingPhase();
        phase.setFormattedPrice(oneTime.getFormattedPrice());
        phase.setPriceAmountMicros(oneTime.getPriceAmountMicros());
        phase.setPriceCurrencyCode(oneTime.getPriceCurrencyCode());
        return phase;
    }

    public static CorePricingPhase getFirstPricingPhase(CoreProductDetails details) {
        // Same result as toPriceInfo.
        return toPriceInfo(details);
    }
}
