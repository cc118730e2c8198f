package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour lookup for the font search.
 */
public class BaseUtils {

    public static int resolveColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
