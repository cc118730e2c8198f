/*
 * Packs a shape tap's id, file name, free flag and screen name into a Bundle. It forwards the
 * Bundle under eventName through the callback's firebaseLogAnalyticEvent.
 */
package unnamed;

import android.os.Bundle;

/**
 * Analytics for a tap on a shape in the shape-crop picker.
 */
public class ShapeAnalytics {

    public static void logClick(String shapeId, String fileName, int isFree, String eventName, String screenName,
                                ProFeatureCallback callback) {
        // Without a callback nothing is logged and no bundle is built.
        if (callback == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shape_id", shapeId);
        bundle.putString("file_name", fileName);
        // is_free is logged as the int it is given, not as a boolean.
        bundle.putInt("is_free", isFree);
        bundle.putString("screen_name", screenName);
        callback.firebaseLogAnalyticEvent(eventName, bundle);
    }
}
