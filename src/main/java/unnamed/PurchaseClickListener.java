package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * "Go pro" in the locked-sticker dialog: closes the dialog and opens the premium screen for the
 * sticker type.
 */
public class PurchaseClickListener implements View.OnClickListener {
    public final StickerOptFragment fragment;

    public PurchaseClickListener(StickerOptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        if (fragment.pagerAdapter != null) {
            Fragment current = fragment.pagerAdapter.currentFragment;
            if (current instanceof StickerCatalogFragment && current.isAdded()) {
                ((StickerCatalogFragment) current).openCategoryActivity(fragment.stickerType);
            }
        }
    }
}
