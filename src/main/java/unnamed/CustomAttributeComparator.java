/*
 * Orders Crashlytics custom attributes by String.compareTo on their keys, so the order is
 * case-sensitive and lexicographic; INSTANCE is a stateless shared comparator.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.Comparator;

/**
 * Orders custom attributes by key.
 */
public final class CustomAttributeComparator implements Comparator<CrashlyticsReport.CustomAttribute> {

    public static final CustomAttributeComparator INSTANCE = new CustomAttributeComparator();

    @Override
    public int compare(CrashlyticsReport.CustomAttribute o1, CrashlyticsReport.CustomAttribute o2) {
        return o1.getKey().compareTo(o2.getKey());
    }
}
