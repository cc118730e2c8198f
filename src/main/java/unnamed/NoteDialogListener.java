package unnamed;

import android.content.DialogInterface;

import com.ui.activity.EditActivity;

/**
 * The profile note on the preview screen only informs; "OK" closes it.
 */
public class NoteDialogListener implements DialogActionListener {
    public final EditActivity activity;

    public NoteDialogListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
