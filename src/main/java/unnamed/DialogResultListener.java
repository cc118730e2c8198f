package unnamed;

import android.content.DialogInterface;

/**
 * Receives the button a dialog was closed with, and the data passed along with it.
 */
public interface DialogResultListener {
    void onDialogResult(DialogInterface dialog, int which, Object data);
}
