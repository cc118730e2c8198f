/*
 * Returns today's local date as "yyyy-MM-dd" with English digits; a new formatter per call avoids
 * sharing a SimpleDateFormat, which is not thread-safe.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    /** Today's date, e.g. "2024-05-31". */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }
}
