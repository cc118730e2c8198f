/*
 * Looks up category names with raw SQL on the database from DatabaseProvider, and inserts
 * categories through the content resolver at the business card provider's category URI. Only the
 * insert path notifies content observers.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;

public class CategoryRepository
{
    public static final int NONE = 0;

    // for content provider
    public ContentResolver contentResolver;

    public CategoryRepository(Context context)
    {
        this.contentResolver = context.getContentResolver();
        new DatabaseUtils(context);
    }

    /**
     * Returns the cat_name of the row whose id matches. It returns an empty string when the
     * database is null, the cursor is null or no row matches, and it reads only the first row when
     * several match.
     */
    public String getCategoryNameById(int id)
    {
        String catName = "";

        SQLiteDatabase dbase = DatabaseProvider.getInstance().getWritableDatabase();
        if (dbase != null)
        {
            // Because id is an int, the concatenated query can only ever contain a number.
            String carLogo = "SELECT id, cat_name FROM tbl_holder_category WHERE id=" + id;
            Cursor cursor = dbase.rawQuery(carLogo, null);
            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    catName = cursor.getString(cursor.getColumnIndex("cat_name"));
                }
                cursor.close();
            }
        }

        return catName;
    }

    /**
     * Inserts a row named after the card's category name and stamps both the create and update
     * times from DatabaseUtils.getCurrentTime. Any failure is printed and swallowed, so the void
     * caller gets no signal.
     */
    public void insertCategory(BusinessCard businessCard)
    {
        try
        {
            Uri singleUri = BusinessCardContentProvider.CATEGORY_CONTENT_URI;
            if (contentResolver != null && singleUri != null)
            {
                ContentValues values = new ContentValues();
                values.put("cat_name", businessCard.getCategoryName());
                values.put("cat_create_time", DatabaseUtils.getCurrentTime());
                values.put("cat_update_time", DatabaseUtils.getCurrentTime());
                Uri returnUri = contentResolver.insert(singleUri, values);
                String message = "insert event @ - " + returnUri;
                // No change is announced when insert returns null.
                if (returnUri != null)
                {
                    contentResolver.notifyChange(returnUri, null);
                }
            }
        } catch(Throwable e)
        {
            e.printStackTrace();
        }
    }
}
