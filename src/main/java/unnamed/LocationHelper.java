/*
 * Holds a Context and a LocationManager for location work, plus a LocationState record of whether
 * a location is known and when it was taken.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

public class LocationHelper {
    public static LocationHelper instance;

    public final Context context;
    public final LocationManager locationManager;

    public final LocationState lastLocationState = new LocationState();

    public LocationHelper(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }
    /**
     * Plain mutable record. hasLocation starts false and timestamp starts at 0 until they are
     * assigned.
     */
    public static class LocationState {
        public boolean hasLocation;
        public long timestamp;
    }
}
