package unnamed;

import android.content.DialogInterface;

/**
 * The card holder's message dialog: its Ok button closes it.
 */
public class MessageDialogListener implements DialogActionListener {
    public final BusinessCardHolderFragment fragment;

    public MessageDialogListener(BusinessCardHolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
