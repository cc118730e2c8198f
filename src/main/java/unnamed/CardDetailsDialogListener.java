package unnamed;

import android.content.DialogInterface;

/**
 * "OK" of the card holder's details dialog: closes it.
 */
public class CardDetailsDialogListener implements DialogInterface.OnClickListener {

    public final BusinessCardHolderFragment fragment;

    public CardDetailsDialogListener(BusinessCardHolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
