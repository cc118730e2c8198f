package unnamed;

import android.os.Bundle;

/**
 * The shape-crop host: receives the library's analytics events.
 */
public interface ProFeatureCallback {
    void firebaseLogAnalyticEvent(String eventName, Bundle eventBundle);
}
