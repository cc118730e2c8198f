package unnamed;

import android.content.DialogInterface;

/** "Stop editing?" in the eraser: yes closes the screen without a result. */
public class EraserExitListener implements DialogActionListener {
    public final EraserFragment fragment;

    public EraserExitListener(EraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (which == DialogInterface.BUTTON_POSITIVE && ActivityUtils.isActivityAlive(fragment.activity)) {
            fragment.activity.finish();
        }
    }
}
