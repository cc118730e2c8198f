/*
 * Adapts a fixed AnalyticsCollector to Guava's Function: apply casts its argument to Clock and
 * returns the stored collector, whatever clock is passed.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.util.Clock;
import com.google.common.base.Function;

public final class AnalyticsCollectorFunction2 implements Function {
    public final AnalyticsCollector analyticsCollector;

    public AnalyticsCollectorFunction2(AnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }

    @Override
    public final Object apply(Object obj) {
        AnalyticsCollector analyticsCollector = this.analyticsCollector;
        // A non-Clock argument throws ClassCastException here, while null passes the cast.
        Clock clock = (Clock) obj;
        return analyticsCollector;
    }
}
