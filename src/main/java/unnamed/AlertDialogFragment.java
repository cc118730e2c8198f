/*
 * Creates ConfirmDialog instances typed as this subclass, with arguments built by
 * ConfirmDialog.buildArgs as TYPE_CONFIRM.
 */
package unnamed;

/**
 * The editor's dialogs: like ConfirmDialog, with an optional third (neutral) button.
 */
public class AlertDialogFragment extends ConfirmDialog {

    public static AlertDialogFragment newInstance(String title, String msg, String ok, String cancel) {
        // The four-argument form passes an empty neutral label.
        return newInstance(title, msg, ok, cancel, "");
    }

    public static AlertDialogFragment newInstance(String title, String msg, String ok, String cancel, String neutral) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(buildArgs(title, msg, ok, cancel, neutral, TYPE_CONFIRM));
        return dialog;
    }
}
