/*
 * Confirmation dialog fragment that keeps its title, message and button labels in the arguments
 * bundle and builds an AlertDialog from them. Create it with newInstance, because createDialog
 * returns null when there are no arguments. Every button click is passed on, with its which code,
 * to the dialogListener inherited from BaseDialogFragment.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class ConfirmDialogFragment extends BaseDialogFragment {
    public static final String TAG = ConfirmDialogFragment.class.getSimpleName();

    private static final String TITLE = "TITLE";
    private static final String MSG = "MSG";
    private static final String OK = "OK";
    private static final String CANCEL = "CANCEL";
    private static final String NEUTRAL = "NEUTRAL";

    public String title = "";
    public String message = "";
    public String positiveText = "";
    public String negativeText = "";
    public String neutralText = "";

    public ConfirmDialogFragment() {
    }


    public static ConfirmDialogFragment newInstance(String title, String msg, String ok, String cancel) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MSG, msg);
        args.putString(OK, ok);
        args.putString(CANCEL, cancel);
        // This factory always leaves the neutral label empty, so no neutral button appears.
        args.putString(NEUTRAL, "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog createDialog(Context context) {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(TITLE);
            message = args.getString(MSG);
            positiveText = args.getString(OK);
            negativeText = args.getString(CANCEL);
            neutralText = args.getString(NEUTRAL);
            // Uses the platform Material light alert theme whatever the app theme is.
            AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            dlgBuilder.setTitle(title);
            dlgBuilder.setMessage(message);
            // Together with setCanceledOnTouchOutside(false) below, neither the back key nor an
            // outside tap dismisses the dialog, so the user must press a button.
            dlgBuilder.setCancelable(false);

            // A label of length zero suppresses its button, e.g. newInstance(t, m, "OK", "") shows
            // only a positive button.
            if (positiveText.length() != 0) {
                dlgBuilder.setPositiveButton(positiveText, this);
            }
            if (negativeText.length() != 0) {
                dlgBuilder.setNegativeButton(negativeText, this);
            }
            if (neutralText.length() != 0) {
                dlgBuilder.setNeutralButton(neutralText, this);
            }
            AlertDialog dlg = dlgBuilder.create();
            dlg.setCanceledOnTouchOutside(false);
            return dlg;
        } else {
            return null;
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The which code goes to the listener twice, as an int and as the boxed selected button,
        // e.g. DialogInterface.BUTTON_POSITIVE, which is -1, for the positive button.
        Integer selectedBtn = i;
        DialogResultListener callback = this.dialogListener;
        // Without a listener, clicks only close the dialog and report nothing.
        if (null != callback) {
            callback.onDialogResult(dialogInterface, i, selectedBtn);
        }
    }
}
