package unnamed;

import android.content.DialogInterface;

/**
 * "Stop editing?" when the design was opened from My Design: yes leaves the editor.
 */
public class ConfirmStopListener implements DialogActionListener {
    public final EditorFragment fragment;

    public ConfirmStopListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (which == DialogInterface.BUTTON_POSITIVE && ActivityUtils.isValidActivity(fragment.activity)) {
            fragment.activity.finish();
        }
    }
}
