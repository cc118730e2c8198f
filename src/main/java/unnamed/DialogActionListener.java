/*
 * Adapts DialogListener to a single onAction method: every dialog result is forwarded unchanged
 * with its button code and data.
 */
package unnamed;

import android.content.DialogInterface;

public interface DialogActionListener extends DialogListener {
    void onAction( final DialogInterface dialog, final int which, final Object data );

    @Override
    default void onDialogResult(DialogInterface dialog, int which, Object data) {
        onAction(dialog, which, data);
    }
}
