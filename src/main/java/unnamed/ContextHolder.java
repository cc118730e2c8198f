package unnamed;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Holds the resolver that writes the template JSON table (BusinessCardContentProvider.JSON_CONTENT_URI).
 */
public class ContextHolder {

    public final Context context;
    public final ContentResolver contentResolver;

    public ContextHolder(Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
    }
}
