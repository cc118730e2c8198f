/*
 * Runnable that writes one entity's cache flag into the matching row of the business card JSON
 * content provider, then notifies observers of that URI. Any error from the update or the
 * notification is caught and printed, so run never throws.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;

public class CacheFlagUpdater implements Runnable {

    public final CacheEntity entry;
    public final ContextHolder holder;

    public CacheFlagUpdater(final ContextHolder holder, final CacheEntity entry) {
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public void run() {
        try {
            ContentResolver contentResolver = holder.contentResolver;
            Uri uri = BusinessCardContentProvider.JSON_CONTENT_URI;
            ContentValues values = new ContentValues();
            // Only the is_cache column is written, and the row is matched on json_id, with the id
            // turned into a string for the selection argument.
            values.put("is_cache", entry.getIs_cache());

            // Update the cache flag of the row with the given json id.
            contentResolver.update(uri, values,
                    "json_id =?", new String[]{String.valueOf(entry.getJsonId())});

            holder.contentResolver.notifyChange(BusinessCardContentProvider.JSON_CONTENT_URI, null);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
