/*
 * Offers one static method that takes a load error policy and a retry delay; its body is empty.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class LoadErrorPolicyHelper {
    public static void applyRetryDelay(LoadErrorHandlingPolicy policy, long retryDelayMs) {
    }
}
