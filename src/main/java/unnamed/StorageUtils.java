package unnamed;

import android.os.Environment;

/**
 * Root of the shared external storage, where the shape crop saves before Android 10.
 */
public class StorageUtils {
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
}
