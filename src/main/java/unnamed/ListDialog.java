/*
 * Dialog fragment that shows a title and a list of strings, built in createDialog from the
 * arguments stored by newInstance. A tapped option is passed in order to listener, then
 * actionListener, then the base class's dialogListener. Each receives the tapped index and the
 * option text. setOnDialogActionListener fills only actionListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * A titled list of options. A tap reports the option's index as which and its text as data.
 */
public class ListDialog extends BaseDialogFragment {
    public static final String TAG = ListDialog.class.getSimpleName();

    private static final String ITEMS = "ITEMS";
    private static final String TITLE = "TITLE";
    private static final String CANCELABLE = "CANCELABLE";

    public DialogActionListener listener;
    public DialogActionListener actionListener;

    /**
     * The argument list replaces this when the dialog is built, so onClick can map a tapped index
     * back to its text.
     */
    public ArrayList<String> items = new ArrayList<>();

    /**
     * Item taps with the dialog, the index and the option text.
     */
    public interface ItemClickListener extends DialogActionListener {
        void onItemClick(Dialog dialog, int position, String text);

        @Override
        default void onAction(DialogInterface dialog, int which, Object data) {
            // The cast holds for the AlertDialog this class builds, which is the DialogInterface
            // that onClick passes on.
            onItemClick((Dialog) dialog, which, data != null ? data.toString() : null);
        }
    }

    public static ListDialog newInstance(ArrayList<String> items, String title, boolean cancelable) {
        ListDialog dialog = new ListDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(ITEMS, items);
        args.putString(TITLE, title);
        args.putBoolean(CANCELABLE, cancelable);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDialogActionListener(DialogActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public Dialog createDialog(Context context) {
        Bundle args = getArguments();
        // Without arguments or a context, no dialog is built and null goes back to the base class.
        if (args == null || context == null) {
            return null;
        }
        ArrayList<String> list = args.getStringArrayList(ITEMS);
        // A missing list becomes empty, so later index lookups stay in bounds.
        items = list != null ? list : new ArrayList<String>();
        // Cancelability defaults to false, and one flag covers both the back button and taps
        // outside the dialog.
        boolean cancelable = args.getBoolean(CANCELABLE, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setTitle(args.getString(TITLE, ""));
        // Passing this as the item listener sends taps to onClick below, with the option's index
        // as which.
        builder.setItems(items.toArray(new String[0]), this);
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An index outside the list gives null text instead of an exception. With the items
        // ["Edit", "Delete"], which 1 sends "Delete".
        String text = which >= 0 && which < items.size() ? items.get(which) : null;
        if (listener != null) {
            listener.onAction(dialog, which, text);
        }
        if (actionListener != null) {
            actionListener.onAction(dialog, which, text);
        }
        if (dialogListener != null) {
            dialogListener.onDialogResult(dialog, which, text);
        }
    }
}
