/*
 * A singleton over SharedPreferences that turns fixed string keys into typed reads and writes.
 * Every setter writes through the shared editor and commits at once, and every getter supplies its
 * own default, mostly "" or false. Many methods only forward to one accessor, so each key is read
 * and written in one place. It also keeps a one-day JSON cache of API responses, plus the catalog
 * and sticker ids unlocked by ads, stored as comma-joined strings. The inherited context,
 * sharedPreferences and editor must be set before any accessor runs, or the first read throws a
 * NullPointerException.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The app's main preference store. BusinessCardApplication sets context, sharedPreferences (the
 * encrypted store when it can be made) and editor at start-up. Names that callers use for the
 * same value delegate to one accessor.
 */
public class AppPrefs extends AppSettings {

    /** Cached API responses stay valid for one day, like the request caches. */
    public static final long JSON_CACHE_EXPIRY = 86400000L;

    /**
     * Created lazily by getInstance; AppSettings.getInstance returns this same object.
     */
    public static AppPrefs instance;

    public Gson gson;
    /**
     * The in-memory copy of the response cache, keyed by the exact request JSON; getCachedJson
     * replaces it whenever the stored copy parses.
     */
    public HashMap<String, String> jsonCacheMap = new HashMap<>();
    /**
     * A TypeToken is needed because Gson cannot recover the erased HashMap<String, String> type
     * from a plain Class.
     */
    public Type jsonCacheMapType = new TypeToken<HashMap<String, String>>() {
    }.getType();
    /**
     * Parses json_cache_time, so the stored time must use this exact pattern; any other text
     * counts as expired.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    public static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Commits whatever puts are still pending on the shared editor; the setters below already
     * commit their own.
     */
    public void save() {
        editor.commit();
    }

    // ---------------------------------------------------------------- pro flag
    // Set only by the purchase code (setAdFree / setPurchased) after a purchase is found.

    @Override
    public boolean isPurchased() {
        // False until a purchase has been recorded, so every alias below is false on a new
        // install.
        return sharedPreferences.getBoolean("is_purchased", false);
    }

    public void setPurchased(boolean purchased) {
        editor.putBoolean("is_purchased", purchased);
        editor.commit();
    }

    public void setAdFree(boolean adFree) {
        setPurchased(adFree);
    }

    public boolean isAdFree() {
        return isPurchased();
    }

    @Override
    public boolean isPremium() {
        return isPurchased();
    }

    public boolean isProUser() {
        return isPurchased();
    }

    @Override
    public boolean isSignedIn() {
        // Signed-in state is read from the purchase flag, so it is true exactly when is_purchased
        // is.
        return isPurchased();
    }

    public boolean hasPurchase() {
        return isPurchased();
    }

    public boolean hasSavedPurchase() {
        return isPurchased();
    }

    public boolean hasPendingRestore() {
        return isPurchased();
    }

    /** Pro state handed to the background remover. */
    public boolean getRemoverFlag() {
        return isPurchased();
    }

    // ---------------------------------------------------------------- purchase record

    /** Stores the Play purchase JSON under "purchased_detail". */
    public void savePurchase(String purchaseJson) {
        editor.putString("purchased_detail", purchaseJson);
        editor.commit();
    }

    public void savePurchaseJson(String purchaseJson) {
        savePurchase(purchaseJson);
    }

    public String getPurchasedDetail() {
        // "" means no purchase JSON was saved; callers must treat empty as no record rather than
        // parse it.
        return sharedPreferences.getString("purchased_detail", "");
    }

    public String getPurchaseJson() {
        return getPurchasedDetail();
    }

    public String getPurchaseData() {
        return getPurchasedDetail();
    }

    public String getSavedPurchaseJson() {
        return getPurchasedDetail();
    }

    // ---------------------------------------------------------------- product price details

    public String getLifetimeDetailsJson() {
        // Like each price-details getter, this returns "" when nothing was stored under its key.
        return sharedPreferences.getString("active_life_time_price_details", "");
    }

    public void setMonthlyPriceDetails(String json) {
        editor.putString("active_monthly_price_details", json);
        editor.commit();
    }

    public String getMonthlyPriceDetails() {
        return sharedPreferences.getString("active_monthly_price_details", "");
    }

    public String getMonthlyPriceJson() {
        return getMonthlyPriceDetails();
    }

    public String getMonthlyDetailsJson() {
        return getMonthlyPriceDetails();
    }

    public String getMonthlyProductDetails() {
        return getMonthlyPriceDetails();
    }

    public void setSixMonthPriceDetails(String json) {
        editor.putString("active_six_months_price_details", json);
        editor.commit();
    }

    public String getSixMonthPriceDetails() {
        return sharedPreferences.getString("active_six_months_price_details", "");
    }

    public String getSixMonthPriceJson() {
        return getSixMonthPriceDetails();
    }

    public String getSixMonthDetailsJson() {
        return getSixMonthPriceDetails();
    }

    public void setTwelveMonthPriceDetails(String json) {
        editor.putString("active_twelve_months_price_details", json);
        editor.commit();
    }

    public String getTwelveMonthPriceDetails() {
        return sharedPreferences.getString("active_twelve_months_price_details", "");
    }

    public String getTwelveMonthPriceJson() {
        return getTwelveMonthPriceDetails();
    }

    public String getTwelveMonthDetailsJson() {
        return getTwelveMonthPriceDetails();
    }

    /** Map of inactive monthly product id to its details, as JSON. */
    public String getInactiveMonthlyPriceDetails() {
        return sharedPreferences.getString("inactive_monthly_price_details", "");
    }

    public String getInactiveMonthlyJson() {
        return getInactiveMonthlyPriceDetails();
    }

    public String getMonthlyInactiveSkuJson() {
        return getInactiveMonthlyPriceDetails();
    }

    public String getSkuDetailsJson() {
        return getInactiveMonthlyPriceDetails();
    }

    public String getInactiveSixMonthPriceDetails() {
        return sharedPreferences.getString("inactive_six_months_price_details", "");
    }

    public String getInactiveSixMonthJson() {
        return getInactiveSixMonthPriceDetails();
    }

    public String getSixMonthInactiveSkuJson() {
        return getInactiveSixMonthPriceDetails();
    }

    public String getInactiveTwelveMonthPriceDetails() {
        return sharedPreferences.getString("inactive_twelve_months_price_details", "");
    }

    public String getInactiveTwelveMonthJson() {
        return getInactiveTwelveMonthPriceDetails();
    }

    public String getTwelveMonthInactiveSkuJson() {
        return getInactiveTwelveMonthPriceDetails();
    }

    // ---------------------------------------------------------------- session and server

    public String getSessionToken() {
        return sharedPreferences.getString("session_token", "");
    }

    public void setSessionToken(String sessionToken) {
        editor.putString("session_token", sessionToken);
        editor.commit();
    }

    public String getAuthToken() {
        return getSessionToken();
    }

    /** Root of the design files: the prefix_url the server sent, else the bucket root. */
    public String getBaseUrl() {
        // Falls back to ApiUrls.bucketName until the server sends a prefix_url.
        return sharedPreferences.getString("prefix_url", ApiUrls.bucketName);
    }

    public boolean isCacheEnabled() {
        // Caching is on by default, so the cache is used until the server turns it off.
        return sharedPreferences.getBoolean("is_api_caching_enabled", true);
    }

    public boolean isCacheEnable() {
        return isCacheEnabled();
    }

    public void setJsonCacheData(String json) {
        editor.putString("json_cache_data", json);
        editor.commit();
    }

    /** True when caching is off, nothing was cached yet, or the cache is older than a day. */
    public boolean isJsonCacheExpired() {
        // With caching off, every cache lookup is treated as stale, so the caller goes to the
        // network.
        if (!isCacheEnabled()) {
            return true;
        }
        String cacheTime = sharedPreferences.getString("json_cache_time", "");
        if (cacheTime == null || cacheTime.isEmpty()) {
            return true;
        }
        try {
            Date cachedAt = dateFormat.parse(cacheTime);
            // The comparison is strict: a cache written exactly 86,400,000 ms ago is still valid,
            // while one written 25 hours ago (90,000,000 ms) is expired.
            return cachedAt == null || System.currentTimeMillis() - cachedAt.getTime() > JSON_CACHE_EXPIRY;
        } catch (ParseException e) {
            return true;
        }
    }

    /** The cached response for a request JSON, or "" when none is stored. */
    public String getCachedJson(String requestJson) {
        // The whole map is read back from preferences and parsed on every call, so a lookup always
        // reflects the last setJsonCacheData.
        String cacheData = sharedPreferences.getString("json_cache_data", "");
        if (cacheData != null && !cacheData.isEmpty()) {
            HashMap<String, String> stored = getGson().fromJson(cacheData, jsonCacheMapType);
            if (stored != null) {
                jsonCacheMap = stored;
            }
        }
        // Keys must match character for character; the same request with different spacing or
        // field order misses and returns "".
        String json = jsonCacheMap != null ? jsonCacheMap.get(requestJson) : null;
        return json != null ? json : "";
    }

    // ---------------------------------------------------------------- business profile

    /** The business profile (BusinessAutoFillData JSON) that fills cards; "" when none is saved. */
    public String getBusinessAutoFillJson() {
        return sharedPreferences.getString("business_auto_fill_json", "");
    }

    public void putProfileData(String profileJson) {
        editor.putString("business_auto_fill_json", profileJson);
        editor.commit();
    }

    public String getUserProfileJson() {
        return getBusinessAutoFillJson();
    }

    public String getProfileData() {
        return getBusinessAutoFillJson();
    }

    public String getBrandJson() {
        return getBusinessAutoFillJson();
    }

    public String getBrandKitJson() {
        return getBusinessAutoFillJson();
    }

    public void setBrandResetDone(boolean done) {
        editor.putBoolean("is_brand_reset_done", done);
        editor.commit();
    }

    // ---------------------------------------------------------------- eraser

    /** Brush size without the 20 px minimum the eraser adds. */
    public float getBrushSize() {
        // 40.0 until the eraser saves a size.
        return sharedPreferences.getFloat("eraser_last_size", 40.0f);
    }

    public float getManualSize() {
        return getBrushSize();
    }

    public int getColorTolerance() {
        // 20 until the auto eraser saves a threshold.
        return sharedPreferences.getInt("eraser_auto_last_threshold", 20);
    }

    public int getThreshold() {
        return getColorTolerance();
    }

    public int getVerticalOffset() {
        // 100 until the eraser saves an offset.
        return sharedPreferences.getInt("eraser_last_offset", 100);
    }

    public int getCursorOffset() {
        return getVerticalOffset();
    }

    // ---------------------------------------------------------------- items unlocked by a rewarded ad

    public void unlockCatalog(int catalogId) {
        // A read-modify-write of the stored list: an id already present is skipped, so no
        // duplicates are kept, and unlocking 3 then 7 stores "3,7".
        ArrayList<Integer> ids = getUnlockedCatalogIds();
        if (!ids.contains(catalogId)) {
            ids.add(catalogId);
            editor.putString("unlocked_catalog_ids", TextUtils.join(",", ids));
            editor.commit();
        }
    }

    public ArrayList<Integer> getUnlockedCatalogIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (String id : splitIds(sharedPreferences.getString("unlocked_catalog_ids", ""))) {
            try {
                // Entries that are not integers are skipped after the stack trace is printed, so
                // one bad entry does not drop the rest.
                ids.add(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ids;
    }

    public void addUnlockedImageId(String imageId) {
        // Copied into an ArrayList because Arrays.asList gives a fixed-size list that add would
        // reject; null, empty and already-present ids change nothing.
        ArrayList<String> ids = new ArrayList<>(Arrays.asList(getFreeStickerIds()));
        if (imageId != null && !imageId.isEmpty() && !ids.contains(imageId)) {
            ids.add(imageId);
            editor.putString("unlocked_image_ids", TextUtils.join(",", ids));
            editor.commit();
        }
    }

    /** Sticker ids unlocked by watching a rewarded ad. */
    public String[] getFreeStickerIds() {
        return splitIds(sharedPreferences.getString("unlocked_image_ids", ""));
    }

    /**
     * An empty string is handled first because "".split(",") would return one empty element rather
     * than none.
     */
    private static String[] splitIds(String joined) {
        if (joined == null || joined.isEmpty()) {
            return new String[0];
        }
        // String.split drops trailing empty strings, so "a,b," yields two ids.
        return joined.split(",");
    }

    // ---------------------------------------------------------------- other switches

    public boolean isPreloadEnabled() {
        // Both switches below default to off.
        return sharedPreferences.getBoolean("is_preload_enabled", false);
    }

    public boolean isContinuousScanEnabled() {
        return sharedPreferences.getBoolean("is_continuous_scan", false);
    }
}
