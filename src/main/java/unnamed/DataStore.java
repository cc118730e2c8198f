package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * The editor's row check on the designs table.
 */
public class DataStore extends DatabaseUtils {

    public DataStore(Context context) {
        super(context);
    }

    public boolean isRecordExist(Uri uri, String[] projection, String column, long value) {
        return recordExists(uri, projection, column, value);
    }
}
