package unnamed;

import android.content.DialogInterface;

/**
 * The card holder's delete confirmation: "Delete" removes the card (by id) from the database and
 * reloads the list; the other button only closes the dialog.
 */
public class DeleteCardDialogListener implements DialogActionListener {

    public final BusinessCardHolderFragment fragment;
    public final int cardId;

    public DeleteCardDialogListener(BusinessCardHolderFragment fragment, int cardId) {
        this.fragment = fragment;
        this.cardId = cardId;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE && fragment.holderCardsDAO != null) {
            fragment.holderCardsDAO.deleteCard(cardId);
            if (fragment.isAdded()) {
                if (fragment.categoryId != -1) {
                    fragment.loadCardsByCategory(fragment.categoryId);
                } else {
                    fragment.refreshCardList();
                }
                if (fragment.searchName != null && !fragment.searchName.isEmpty()) {
                    fragment.searchCard(fragment.searchName);
                }
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
