/*
 * Maps an image URL to a file under the cache folder ob_ads, creating the folder on demand.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Folder where the in-house ads library keeps downloaded ad images.
 */
public class AdvertiseFileStore {
    public final Context context;

    public AdvertiseFileStore(Context context) {
        this.context = context;
    }

    public File getImageDir() {
        File dir = new File(context.getCacheDir(), "ob_ads");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The file name is the hex form of url.hashCode(). For example, a hash of 255 gives "ff", and
     * a negative hash gives eight hex digits. A null url throws.
     */
    public File getImageFile(String url) {
        return new File(getImageDir(), Integer.toHexString(url.hashCode()));
    }
}
