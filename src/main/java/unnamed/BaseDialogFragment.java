/*
 * Base for dialog fragments whose subclasses build their Dialog in createDialog. onCreateDialog
 * hands the hosting activity to it, and showDialog builds and shows a dialog directly from any
 * context, logging a message instead of showing when createDialog returns null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class BaseDialogFragment extends BaseFragment implements DialogInterface.OnClickListener {

    public DialogListener dialogListener;

    /**
     * Creates and returns the dialog for this fragment.
     */
    public abstract Dialog createDialog(Context context);

    public static void showDialog(BaseDialogFragment fragment, Context context) {
        Dialog dialog = fragment.createDialog(context);
        if (dialog != null) {
            dialog.show();
        } else {
            Logger2.debug("BaseDialogFragment", "show: dialog getting null.");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return this.createDialog(getActivity());
    }
}
