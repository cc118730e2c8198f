package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats {

    /** Day format of the rate-us launch date, e.g. "2024-05-31". */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
}
