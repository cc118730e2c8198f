/*
 * Adapts a fixed AnalyticsCollector into a Guava Function: apply casts its argument to Clock and
 * returns the stored collector, whatever the clock is.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.util.Clock;
import com.google.common.base.Function;

public final class AnalyticsCollectorFunction implements Function {
    public final AnalyticsCollector collector;

    public AnalyticsCollectorFunction(AnalyticsCollector analyticsCollector) {
        this.collector = analyticsCollector;
    }

    @Override
    public final Object apply(Object obj) {
        AnalyticsCollector analyticsCollector = this.collector;
        // A non-Clock argument throws ClassCastException here, before anything is returned.
        Clock clock = (Clock) obj;
        return analyticsCollector;
    }
}
