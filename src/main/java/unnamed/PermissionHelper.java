/*
 * Returns ContextCompat's grant or denial constant for one runtime permission, passed through
 * unchanged.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission check for the cut-outs screen.
 */
public class PermissionHelper {

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
