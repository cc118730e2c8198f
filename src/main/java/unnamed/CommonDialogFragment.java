package unnamed;

/**
 * The card holder's dialogs: a confirm dialog with two buttons or a message with one.
 */
public class CommonDialogFragment extends ConfirmDialog {

    public static CommonDialogFragment newConfirmDialog(String title, String msg, String ok, String cancel) {
        CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.setArguments(buildArgs(title, msg, ok, cancel, "", TYPE_CONFIRM));
        return dialog;
    }

    public static CommonDialogFragment newMessageDialog(String title, String msg, String ok) {
        CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.setArguments(buildArgs(title, msg, ok, "", "", TYPE_CONFIRM));
        return dialog;
    }
}
