/*
 * Lets a listener implement onDialogClick, to which the default onAction forwards the same
 * arguments unchanged.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A dialog action listener written as onDialogClick.
 */
public interface ConfirmDialogListener extends DialogActionListener {
    void onDialogClick(DialogInterface dialog, int which, Object data);

    @Override
    default void onAction(DialogInterface dialog, int which, Object data) {
        onDialogClick(dialog, which, data);
    }
}
