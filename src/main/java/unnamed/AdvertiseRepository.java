/*
 * Fetches the ads list with a Volley POST, replaces the local ob_advertise rows with it in one
 * transaction, and then mirrors each ad into the app's advertise table through the content
 * provider. getAdvertiseList reads the stored rows back in server order as AdData. Every
 * constructor sets the static instance, so getInstance returns the last one built. With none
 * built, it makes one with a null context, on which reads return an empty list and syncs do
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.core.database.providers.BusinessCardContentProvider;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The in-house ads list: fetched from the ads server (ApiUrls.advBaseUrl) for this app id, kept in
 * AdvertiseDatabase and in the app's advertise table, and opened in the more-apps screen.
 */
public class AdvertiseRepository {
    public static final String TAG = "AdvertiseRepository";
    private static AdvertiseRepository instance;
    public final Context context;
    private final Gson gson = new Gson();

    public AdvertiseRepository(Context context) {
        this.context = context;
        // Each new instance replaces the shared one that getInstance returns.
        instance = this;
    }

    public static AdvertiseRepository getInstance() {
        if (instance == null) {
            instance = new AdvertiseRepository(null);
        }
        return instance;
    }

    public ArrayList<AdData> getAdvertiseList() {
        ArrayList<AdData> list = new ArrayList<>();
        // Returns an empty list when there is no context or AdvertiseDatabase.init has not run.
        SQLiteDatabase db = context != null ? AdvertiseDatabase.getDatabase() : null;
        if (db == null) {
            return list;
        }
        // Ordered by the stored list index, so ads come back in the order the server sent them.
        // Try-with-resources closes the cursor.
        try (Cursor cursor = db.query(AdvertiseDatabase.TABLE, new String[]{"json"}, null, null, null, null, "position ASC")) {
            while (cursor.moveToNext()) {
                // Rows that parse to null are skipped. A parse error is caught below and ends the
                // loop, returning the ads read so far.
                AdData adData = gson.fromJson(cursor.getString(0), AdData.class);
                if (adData != null) {
                    list.add(adData);
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "getAdvertiseList: " + e);
        }
        return list;
    }

    /** Replaces the stored list with the one the server sent. */
    public void saveAdvertiseList(JSONArray links) throws JSONException {
        // Nothing is written until AdvertiseDatabase.init has run.
        SQLiteDatabase db = AdvertiseDatabase.getDatabase();
        if (db == null) {
            return;
        }
        // Delete and inserts share one transaction. A JSONException part way through rolls back to
        // the old list and propagates before the provider is touched.
        db.beginTransaction();
        try {
            db.delete(AdvertiseDatabase.TABLE, null, null);
            for (int i = 0; i < links.length(); i++) {
                JSONObject link = links.getJSONObject(i);
                // Entries without adv_id are skipped but still use up an index, so positions can
                // have gaps, for example 0 then 2.
                if (!link.has("adv_id")) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("adv_id", link.getInt("adv_id"));
                values.put("position", i);
                values.put("json", link.toString());
                // A repeated adv_id replaces the earlier row, so the later entry's position and
                // JSON win.
                db.insertWithOnConflict(AdvertiseDatabase.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Runs only after the commit has succeeded.
        saveRecommendedApps(links);
    }

    /** Keeps the app's advertise table (the recommended apps) in step; cache flags stay as they are. */
    private void saveRecommendedApps(JSONArray links) throws JSONException {
        if (context == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        for (int i = 0; i < links.length(); i++) {
            JSONObject link = links.getJSONObject(i);
            if (!link.has("adv_id")) {
                continue;
            }
            String advId = String.valueOf(link.getInt("adv_id"));
            ContentValues values = new ContentValues();
            values.put("adv_name", link.optString("adv_name"));
            values.put("adv_description", link.optString("adv_description"));
            values.put("play_url", link.optString("play_url"));
            values.put("banner_image", link.optString("banner_image"));
            values.put("logo_image", link.optString("logo_image"));
            // Works as an upsert. adv_id is added to the values only on the insert path, because
            // the update already matches on it.
            if (resolver.update(BusinessCardContentProvider.ADVERTISE_URI, values, "adv_id = ?", new String[]{advId}) == 0) {
                values.put("adv_id", link.getInt("adv_id"));
                resolver.insert(BusinessCardContentProvider.ADVERTISE_URI, values);
            }
        }
    }

    /** Asks the ads server for this app's list: POST {app_id, platform} to "list", answer data.link_list. */
    public void syncAdvertiseList(int appId) {
        // Skips the request when there is no context or no ads root is configured.
        if (context == null || ApiUrls.advBaseUrl == null || ApiUrls.advBaseUrl.isEmpty()) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("app_id", appId);
            body.put("platform", 1);
        } catch (JSONException e) {
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiUrls.advBaseUrl + "list", body,
                response -> {
                    try {
                        JSONObject data = response.optJSONObject("data");
                        // A missing data object or link_list leaves the stored list untouched. An
                        // empty array clears it.
                        JSONArray links = data != null ? data.optJSONArray("link_list") : null;
                        if (links != null) {
                            saveAdvertiseList(links);
                        }
                    } catch (Throwable e) {
                        Log.e(TAG, "syncAdvertiseList: " + e);
                    }
                },
                error -> AdLogger.log(TAG, "syncAdvertiseList: " + error));
        // Response caching is off, so each sync reaches the server.
        request.setShouldCache(false);
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    /** The more-apps screen (MarketingActivity). */
    public void openMoreApps(Activity activity) {
        // Starts the screen by class name. Does nothing for a null or finishing activity.
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent().setClassName(activity, "com.ui.activity.MarketingActivity"));
        }
    }

    /**
     * Alias of openMoreApps.
     */
    public void showMoreApps(Activity activity) {
        openMoreApps(activity);
    }

    /**
     * Alias of openMoreApps.
     */
    public void launch(Activity activity) {
        openMoreApps(activity);
    }

    /** Counts an ad event (1 = pager tap, 2 = card button) for the ad. */
    public void trackAdEvent(Integer adsId, int eventType, boolean isDebug) {
        // A null id is ignored.
        if (adsId == null) {
            return;
        }
        AdLogger.log(TAG, "trackAdEvent: " + adsId + " type " + eventType);
        ObAdsSessionManager.getInstance().incrementEventCount(adsId, eventType);
    }

    /**
     * Alias of trackAdEvent.
     */
    public void trackClick(Integer adsId, int eventType, boolean isDebug) {
        trackAdEvent(adsId, eventType, isDebug);
    }
}
