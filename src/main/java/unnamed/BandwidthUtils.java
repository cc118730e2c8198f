/*
 * Returns a fixed value, Long.MIN_VALUE plus one, whatever meter is passed in.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class BandwidthUtils {

    public static long getUnsetBitrate(BandwidthMeter bandwidthMeter) {
        return -9223372036854775807L;
    }

}
