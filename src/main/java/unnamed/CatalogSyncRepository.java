/*
 * Stores and reads featured template categories through a ContentResolver at the provider's
 * catalog URI. toValues maps a Category onto column values, insertCatalog and updateCatalog write
 * those values and then notify observers of the URI, and getCatalogs reads every row back into new
 * Category objects. Updates find rows by sync_catalog_id, so updateCatalog changes something only
 * for a category already stored. Write errors are caught and printed, never passed to the caller.
 */
package unnamed;

import com.core.pojo.Category;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;

import java.util.ArrayList;

/**
 * Featured template categories kept from the last sync (BusinessCardContentProvider.CONTENT_URI_CATALOG),
 * one row per server catalog id (sync_catalog_id).
 */
public class CatalogSyncRepository {

    public ContentResolver contentResolver;

    public CatalogSyncRepository(Context context) {
        this.contentResolver = context.getContentResolver();
        new DatabaseUtils(context);
    }

    /**
     * Column names here must match those read back in getCatalogs. The id column is not set, so
     * the "id ASC" order of getCatalogs comes from whatever id the stored row gets, not from any
     * Category field.
     */
    public final ContentValues toValues(Category category) {
        ContentValues values = new ContentValues();
        values.put("sync_catalog_id", category.getCatalogId());
        values.put("name", category.getName());
        values.put("thumbnail_img", category.getThumbnailImg());
        values.put("compressed_img", category.getCompressedImg());
        values.put("original_img", category.getOriginalImg());
        values.put("is_free", category.getIsFree());
        values.put("is_featured", category.getIsFeatured());
        values.put("is_offline", category.getIs_offline());
        values.put("offline_json", category.getOffline_json());
        values.put("gradient_id", category.getGradient_id());
        values.put("updated_at", category.getUpdatedAt());
        return values;
    }

    /**
     * A missing resolver, URI or category makes this a silent no-op, as in updateCatalog.
     */
    public void insertCatalog(Category category) {
        Uri uri = BusinessCardContentProvider.CONTENT_URI_CATALOG;
        if (contentResolver == null || uri == null || category == null) {
            return;
        }
        try {
            contentResolver.insert(uri, toValues(category));
            // The notification lets anything observing the catalog URI reload. It sits in the same
            // try as the write, so a failed insert sends no notification.
            contentResolver.notifyChange(uri, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void updateCatalog(Category category) {
        Uri uri = BusinessCardContentProvider.CONTENT_URI_CATALOG;
        if (contentResolver == null || uri == null || category == null) {
            return;
        }
        try {
            // The server catalog id goes in as a string selection argument. When no row matches,
            // nothing changes, but the change notification below is still sent.
            contentResolver.update(uri, toValues(category), "sync_catalog_id = ?",
                    new String[]{String.valueOf(category.getCatalogId())});
            contentResolver.notifyChange(uri, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** Every stored category in the order it was first synced. */
    public ArrayList<Category> getCatalogs() {
        ArrayList<Category> categories = new ArrayList<>();
        Uri uri = BusinessCardContentProvider.CONTENT_URI_CATALOG;
        if (contentResolver == null || uri == null) {
            return categories;
        }
        // Ascending id gives the order rows were first stored. A null cursor returns the empty
        // list.
        Cursor cursor = contentResolver.query(uri, null, null, null, "id ASC");
        if (cursor != null) {
            // On an empty table moveToFirst is false, so the loop is skipped and an empty list
            // comes back, with the cursor still closed.
            if (cursor.moveToFirst()) {
                do {
                    Category category = new Category();
                    category.setCatalogId(intOrNull(cursor, "sync_catalog_id"));
                    category.setName(cursor.getString(cursor.getColumnIndex("name")));
                    category.setThumbnailImg(cursor.getString(cursor.getColumnIndex("thumbnail_img")));
                    category.setCompressedImg(cursor.getString(cursor.getColumnIndex("compressed_img")));
                    category.setOriginalImg(cursor.getString(cursor.getColumnIndex("original_img")));
                    category.setIsFree(intOrNull(cursor, "is_free"));
                    category.setIsFeatured(intOrNull(cursor, "is_featured"));
                    category.setIs_offline(intOrNull(cursor, "is_offline"));
                    category.setOffline_json(cursor.getString(cursor.getColumnIndex("offline_json")));
                    category.setGradient_id(intOrNull(cursor, "gradient_id"));
                    category.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
                    categories.add(category);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return categories;
    }

    /**
     * Cursor.getInt does not reliably signal a NULL cell, so isNull is checked first to keep "no
     * value" apart from 0.
     */
    private static Integer intOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }
}
