/*
 * Builds an AlertDialog from the texts and type stored in the fragment's arguments and fans each
 * button click out to up to four listeners. The factory methods fill the arguments through
 * buildArgs, and createDialog reads them back, so the settings live with the fragment. The dialog
 * itself handles every button, and any dismiss calls dialogClose on confirmDialogClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A title, a message and up to three buttons (an empty text leaves a button out). The texts
 * travel in the arguments. A button click goes to every listener that is set, with the
 * DialogInterface button constant as which.
 */
public class ConfirmDialog extends BaseDialogFragment {
    public static final String TAG = ConfirmDialog.class.getSimpleName();

    /**
     * The type picks the icon: TYPE_INFO and TYPE_ALERT add the platform info or alert icon, and
     * TYPE_CONFIRM adds none.
     */
    public static final int TYPE_CONFIRM = 0;
    public static final int TYPE_INFO = 1;
    public static final int TYPE_ALERT = 2;

    /**
     * Argument keys; buildArgs and createDialog must use the same ones.
     */
    private static final String TITLE = "TITLE";
    private static final String MSG = "MSG";
    private static final String OK = "OK";
    private static final String CANCEL = "CANCEL";
    private static final String NEUTRAL = "NEUTRAL";
    private static final String TYPE = "TYPE";

    /**
     * Both are called on each click, listener first and then actionListener;
     * setOnDialogActionListener sets only the second.
     */
    public DialogActionListener listener;
    public DialogActionListener actionListener;
    public ConfirmDialogClickListener confirmDialogClickListener;

    /**
     * Old-style callbacks: the positive button is "yes", the others "no".
     */
    public interface Listener extends DialogActionListener {
        void onYesButtonClick(Dialog dialog);

        void onNoButtonClick(Dialog dialog);

        @Override
        default void onAction(DialogInterface dialog, int which, Object data) {
            // Any button other than positive, negative and neutral alike, counts as no.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                onYesButtonClick((Dialog) dialog);
            } else {
                onNoButtonClick((Dialog) dialog);
            }
        }
    }

    public interface ConfirmDialogClickListener {
        void dialogClose();

        void confirmNowClick();

        void denyNowClick();
    }

    public ConfirmDialog() {
    }

    /**
     * A null text reads back as the empty default, so null and empty both leave that title or
     * button out.
     */
    public static Bundle buildArgs(String title, String msg, String ok, String cancel, String neutral, int type) {
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MSG, msg);
        args.putString(OK, ok);
        args.putString(CANCEL, cancel);
        args.putString(NEUTRAL, neutral);
        args.putInt(TYPE, type);
        return args;
    }

    public static ConfirmDialog newInstance(String title, String msg, String ok) {
        // One-button form: the empty cancel text drops the negative button.
        return newInstance(title, msg, ok, "");
    }

    public static ConfirmDialog newInstance(String title, String msg, String ok, String cancel) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(buildArgs(title, msg, ok, cancel, "", TYPE_CONFIRM));
        return dialog;
    }

    public static ConfirmDialog newInfoInstance(String title, String msg, String ok) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(buildArgs(title, msg, ok, "", "", TYPE_INFO));
        return dialog;
    }

    public static ConfirmDialog newAlertInstance(String title, String msg, String ok) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(buildArgs(title, msg, ok, "", "", TYPE_ALERT));
        return dialog;
    }

    public void setOnDialogActionListener(DialogActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public Dialog createDialog(Context context) {
        Bundle args = getArguments();
        // Returns null without arguments or a context, so callers get no dialog then.
        if (args == null || context == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        String title = args.getString(TITLE, "");
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.setMessage(args.getString(MSG, ""));
        // Neither back nor an outside touch closes the dialog, so only a button or code dismisses
        // it.
        builder.setCancelable(false);
        int type = args.getInt(TYPE, TYPE_CONFIRM);
        if (type == TYPE_INFO) {
            builder.setIcon(android.R.drawable.ic_dialog_info);
        } else if (type == TYPE_ALERT) {
            builder.setIcon(android.R.drawable.ic_dialog_alert);
        }
        String ok = args.getString(OK, "");
        String cancel = args.getString(CANCEL, "");
        String neutral = args.getString(NEUTRAL, "");
        // Each button appears only with non-empty text; with all three empty the dialog has no
        // buttons and, being non-cancelable, closes only from code.
        if (ok != null && !ok.isEmpty()) {
            builder.setPositiveButton(ok, this);
        }
        if (cancel != null && !cancel.isEmpty()) {
            builder.setNegativeButton(cancel, this);
        }
        if (neutral != null && !neutral.isEmpty()) {
            builder.setNeutralButton(neutral, this);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (confirmDialogClickListener != null) {
                    confirmDialogClickListener.dialogClose();
                }
            }
        });
        return dialog;
    }

    /**
     * create and buildDialog return the same as createDialog.
     */
    public Dialog create(Context context) {
        return createDialog(context);
    }

    public Dialog buildDialog(Context context) {
        return createDialog(context);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is boxed and also passed as the data, e.g. BUTTON_NEGATIVE gives which -2 and data
        // -2.
        Integer data = which;
        if (listener != null) {
            listener.onAction(dialog, which, data);
        }
        if (actionListener != null) {
            actionListener.onAction(dialog, which, data);
        }
        // dialogListener comes from the base class and gets onDialogResult rather than onAction.
        if (dialogListener != null) {
            dialogListener.onDialogResult(dialog, which, data);
        }
        if (confirmDialogClickListener != null) {
            // The neutral button calls neither method here; like the others, it still leads to
            // dialogClose when the AlertDialog dismisses after the click.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                confirmDialogClickListener.confirmNowClick();
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                confirmDialogClickListener.denyNowClick();
            }
        }
    }
}
