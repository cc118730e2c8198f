package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.core.database.providers.BusinessCardContentProvider;

/**
 * Access to the advertise table through the app's content provider.
 */
public class AdvertiseDao {
    public final ContentResolver contentResolver;

    public AdvertiseDao(Context context) {
        contentResolver = context != null ? context.getContentResolver() : null;
    }

    /** Marks the app's banner or logo (column is_banner_cache / is_logo_cache) as cached. */
    public void setCached(int advId, String column) {
        if (contentResolver == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(column, 1);
        contentResolver.update(BusinessCardContentProvider.ADVERTISE_URI, values, "adv_id = ?", new String[]{String.valueOf(advId)});
    }
}
