package unnamed;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Access to the app database for the sticker catalog screen.
 */
public class ImageDatabase {

    public final Context context;
    public final ContentResolver contentResolver;

    public ImageDatabase(Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
        new DatabaseUtils(context);
    }
}
