package unnamed;

import android.os.Bundle;

/**
 * Where the font picker sends its analytics events.
 */
public interface FontLogEventListener {
    void logEvent(String eventName, Bundle params);
}
