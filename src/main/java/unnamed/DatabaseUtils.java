package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Row checks on BusinessCardContentProvider's tables and the time stamp the tables store.
 */
public class DatabaseUtils {

    public Context context;
    public ContentResolver contentResolver;

    public DatabaseUtils(Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
        // The repositories read DatabaseProvider directly, so make sure it exists.
        if (DatabaseProvider.instance == null) {
            DatabaseProvider.instance = new DatabaseProvider(context);
        }
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", the format the lists parse back. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public static String currentTimestamp() {
        return getCurrentTime();
    }

    /** True when the table behind uri has a row whose column equals value. */
    public boolean recordExists(Uri uri, String[] projection, String column, long value) {
        if (contentResolver == null || uri == null) {
            return false;
        }
        Cursor cursor = contentResolver.query(uri, projection, column + " = ?", new String[]{String.valueOf(value)}, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public boolean exists(Uri uri, String[] projection, String column, long value) {
        return recordExists(uri, projection, column, value);
    }

    public boolean existsWithValue(Uri uri, String[] projection, String column, long value) {
        return recordExists(uri, projection, column, value);
    }

    public boolean hasRecord(Uri uri, String[] projection, String column, long value) {
        return recordExists(uri, projection, column, value);
    }

    /** Whether the row to update is still there. */
    public boolean updateRecord(Uri uri, String[] projection, String column, long value) {
        return recordExists(uri, projection, column, value);
    }
}
