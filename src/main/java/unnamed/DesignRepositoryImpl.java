/*
 * Reads and writes saved designs through the ContentResolver, with each design stored as JSON in
 * the json_data column. insertDesign returns the new row id as a string, saveDesign rewrites a row
 * by id, and deleteById removes one by id through RE_EDIT_URI. getAllDesigns parses each row into
 * a MultiPageJsonList and copies the row id onto it. Each successful write notifies observers of
 * the URI it changed, and insert and update just forward to the first two methods.
 */
package unnamed;

import com.core.pojo.MultiPageJsonList;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

/**
 * Saved designs (BusinessCardContentProvider.CONTENT_URI): each row holds one design's JSON, and
 * its row id is the design's re-edit id.
 */
public class DesignRepositoryImpl {

    public ContentResolver contentResolver;
    public Gson gson;

    public DesignRepositoryImpl(Context context) {
        this.contentResolver = context.getContentResolver();
        new DatabaseUtils(context);
    }

    /**
     * Gson is built once on first use. serializeSpecialFloatingPointValues lets NaN and Infinity
     * floats be written instead of making Gson throw.
     */
    public Gson getGson() {
        if (gson == null) {
            // The design POJOs mark their JSON fields with @Expose.
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
        }
        return gson;
    }

    /** Stores a new design and returns its id as a string, or "-1" when nothing was stored. */
    public String insertDesign(String designJson) {
        Uri uri = BusinessCardContentProvider.CONTENT_URI;
        // "-1" is the one failure result, used for a missing resolver or URI, a rejected insert or
        // any exception.
        if (contentResolver == null || uri == null) {
            return "-1";
        }
        try {
            ContentValues values = new ContentValues();
            values.put("json_data", designJson);
            Uri rowUri = contentResolver.insert(uri, values);
            // The provider returned no row URI, so nothing was stored and no change is announced.
            if (rowUri == null) {
                return "-1";
            }
            contentResolver.notifyChange(uri, null);
            // parseId reads the last path segment of the row URI, so a URI ending in /42 yields
            // "42".
            return String.valueOf(ContentUris.parseId(rowUri));
        } catch (Throwable e) {
            e.printStackTrace();
            return "-1";
        }
    }

    /** Replaces the JSON of the design with this id. */
    public void saveDesign(String designJson, Integer id) {
        Uri uri = BusinessCardContentProvider.CONTENT_URI;
        if (contentResolver == null || uri == null || id == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("json_data", designJson);
        // Matches on the id column; if no row matches, nothing changes but observers are still
        // notified.
        contentResolver.update(uri, values, "id = ?", new String[]{String.valueOf(id)});
        contentResolver.notifyChange(uri, null);
    }

    public String insert(String designJson) {
        return insertDesign(designJson);
    }

    /**
     * The int is boxed, so saveDesign's null check never stops a call made from here.
     */
    public void update(String designJson, int id) {
        saveDesign(designJson, id);
    }

    public void deleteById(Integer id) {
        // Deletes against RE_EDIT_URI rather than CONTENT_URI and notifies that same URI.
        Uri uri = BusinessCardContentProvider.RE_EDIT_URI;
        if (contentResolver == null || uri == null || id == null) {
            return;
        }
        contentResolver.delete(uri, "id = ?", new String[]{String.valueOf(id)});
        contentResolver.notifyChange(uri, null);
    }

    /** Every saved design, the most recently saved first. */
    public ArrayList<MultiPageJsonList> getAllDesigns() {
        ArrayList<MultiPageJsonList> designs = new ArrayList<>();
        Uri uri = BusinessCardContentProvider.CONTENT_URI;
        if (contentResolver == null || uri == null) {
            return designs;
        }
        // Newest updated_time first.
        Cursor cursor = contentResolver.query(uri, null, null, null, "updated_time DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // A row whose json_data is null parses to null and is dropped by the next
                    // check.
                    MultiPageJsonList design = getGson().fromJson(cursor.getString(cursor.getColumnIndex("json_data")), MultiPageJsonList.class);
                    if (design != null) {
                        // The row id becomes the design's re-edit id, which saveDesign and
                        // deleteById take back as their id.
                        design.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
                        designs.add(design);
                    }
                } while (cursor.moveToNext());
            }
            // The cursor is closed after the loop, whether or not it had rows.
            cursor.close();
        }
        return designs;
    }
}
