package unnamed;

import android.content.DialogInterface;

/**
 * Callback reporting an action on a dialog, with a which code and data.
 */
public interface DialogActionListener {
    void onAction( final DialogInterface dialog, final int which, final Object data );
}
