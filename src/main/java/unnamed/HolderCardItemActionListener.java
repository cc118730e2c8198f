package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ui.activity.BaseFragmentActivity;

/**
 * Actions of the card holder's list (CardListAdapter and its card menu): a tap or "Edit" opens
 * the card in the add-card screen, "Details" (position -1) shows its details, "Share" shares its
 * image, "Delete" (the card id, true) asks to delete it, and a filter result (-1) tells whether no
 * card matches the search.
 */
public class HolderCardItemActionListener implements ItemClickListener4 {

    public final BusinessCardHolderFragment fragment;

    public HolderCardItemActionListener(BusinessCardHolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String imagePath) {
        if (imagePath != null && !imagePath.isEmpty() && ActivityUtils.isActivityAlive(fragment.activity)) {
            ActivityUtils.shareImage(fragment.activity, imagePath, "", "image/*");
        }
    }

    @Override
    public void onItemClick(int position, Object item) {
        if (!(item instanceof BusinessCard) || !ActivityUtils.isActivityAlive(fragment.activity) || !fragment.isAdded()) {
            return;
        }
        BusinessCard card = (BusinessCard) item;
        if (position == -1) {
            BusinessCardHolderFragment.showCardDetailsDialog(fragment, card);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("card_obj", card);
        bundle.putBoolean("is_update_card", true);
        Intent intent = new Intent(fragment.activity, BaseFragmentActivity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 17);
        fragment.startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
        if (position == -1) {
            // The search left no card (true) or some cards (false).
            if (fragment.laySearchEmpty != null && fragment.listCards != null) {
                fragment.laySearchEmpty.setVisibility(Boolean.TRUE.equals(isChecked) ? View.VISIBLE : View.GONE);
                fragment.listCards.setVisibility(Boolean.TRUE.equals(isChecked) ? View.GONE : View.VISIBLE);
            }
        } else if (Boolean.TRUE.equals(isChecked)) {
            BusinessCardHolderFragment.showDeleteCardDialog(fragment, position);
        }
    }
}
