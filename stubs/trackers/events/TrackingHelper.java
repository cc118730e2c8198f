// Stand-in for trackers.events.TrackingHelper, outside tracking code called from
// NEWBusinessCardMainActivity.onResume. It does nothing: it collects and sends nothing.
package trackers.events;

import android.content.Context;

public final class TrackingHelper {
    private TrackingHelper() {
    }

    public static void init(Context context) {
    }
}
