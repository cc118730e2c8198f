/*
 * Keeps the display size in pixels for sizing the photo grid.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Point;

/**
 * Sizes for the photo grid.
 */
public class GalleryUtils {
    /**
     * Read once from system resources when the class loads, so it is not updated on a later
     * rotation or size change.
     */
    public static final Point screenSize = new Point(Resources.getSystem().getDisplayMetrics().widthPixels,
            Resources.getSystem().getDisplayMetrics().heightPixels);
}
